package com.lanbelor.bm.presentation.view.prescription;

/**
 * Implemented by an Activity hosting PrescriptionListFragment that shows the fragment's loading state.
 */
public interface LoadingHost {
    void showLoading();

    void hideLoading();
}
