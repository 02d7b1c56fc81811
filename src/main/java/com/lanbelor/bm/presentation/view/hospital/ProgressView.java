/*
 * Contract for showing and hiding a progress indicator.
 */
package com.lanbelor.bm.presentation.view.hospital;

public interface ProgressView {
    void showProgress2();
    void hideProgress2();
}
