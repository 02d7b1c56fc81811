/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.lanbelor.bm.presentation.view.prescription;

public interface PrescriptionPlaceholderView {
}
