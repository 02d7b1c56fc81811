/*
 * Contract for a view that can show and hide a loading state.
 */
package com.lanbelor.bm.presentation.view.prescription;

public interface PrescriptionLoadingView {
    void showLoading();

    void hideLoading();
}
