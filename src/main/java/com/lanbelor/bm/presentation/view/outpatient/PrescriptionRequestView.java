package com.lanbelor.bm.presentation.view.outpatient;

import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

/**
 * Prescription request form: user id, chosen doctor's id, prescription and case image paths, plus
 * the upload callback and the resulting service order.
 */
public interface PrescriptionRequestView {

    String getUid();

    String getDoctorId();

    String getCaseImagePath();

    String getPrescriptionImagePath();

    void showError(String message);

    UploadCallback getLoader();

    void showServiceOrder(IServiceOrderModel order);

    void hideUploadProgress();

    void onSubmitFailed();

    void showUploadProgress();
}
