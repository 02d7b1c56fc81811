/*
 * Empty interface that puts no methods on its implementers.
 */
package com.lanbelor.bm.presentation.view.setup;

public interface SetupView {
}
