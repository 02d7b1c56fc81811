/*
 * Declares what a conversation screen gives its presenter and receives from it. The screen
 * supplies the target, doctor, current user and service category. It receives order validation and
 * start results, waiting start and end, the doctor, the loaded order, messages, cover text, and
 * the steps of loading and opening a prescription.
 */
package com.lanbelor.bm.presentation.view.im;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

public interface ConversationView {
    /**
     * Validate and start-order each report one of three outcomes: success carries the order, error
     * carries the throwable, and failed carries nothing.
     */
    void onValidateSuccess(IServiceOrderModel orderModel);

    void onValidateError(Throwable e);

    void onValidateFailed();

    void onStartOrderSuccess(IServiceOrderModel orderModel);

    void onStartOrderError(Throwable e);

    void onStartOrderFailed();

    void onWaitingEnd();

    void onWaitingStart();

    void showFinished();

    String getTargetId();
    String getDoctorId();

    ServiceCategory getServiceCategory();

    String getCurrentUserId();

    void showMessage(String msg);

    void setDoctor(IDoctorModel doctor);

    void onOrderLoaded(IServiceOrderModel serviceOrder);

    void showPrescriptionLoading();

    void hidePrescriptionLoading();

    void openPrescription(IPrescriptionModel prescription);

    void showCoverText(String coverText);
}
