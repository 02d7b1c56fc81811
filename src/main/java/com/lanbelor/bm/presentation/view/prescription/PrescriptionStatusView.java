package com.lanbelor.bm.presentation.view.prescription;

/**
 * showProgress is the only method that takes an argument. The four String getters are read from
 * the implementer.
 */
public interface PrescriptionStatusView {

    void hideProgress();

    void onSubmitError();

    void onSubmitSuccess();

    void onSubmitFailed();

    String getUid();

    String getPrescriptionId();

    String getPrescriptionStatus();

    String getDrugstoreId();

    void showProgress(String message);
}
