package com.lanbelor.bm.presentation.view.outpatient;

import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

/**
 * Prescription request form: patient name, prescription image, description and chosen doctor, plus
 * the upload callback and the resulting service order.
 */
public interface PrescriptionRequestView {

    String getPatientName();

    String getPrescriptionImage();

    String getDescription();

    String getDoctorId();

    void setDoctorId(String doctorId);

    UploadCallback getLoader();

    void showServiceOrder(IServiceOrderModel order);

    void selectDoctor();

    void selectImages();

    void onSubmit();
}
