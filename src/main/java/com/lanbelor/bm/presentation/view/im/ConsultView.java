/*
 * Declares what a consult screen gives its presenter and receives from it. The screen supplies the
 * service category, doctor id, agent id and patient name. It receives the results of validating
 * and starting an order, each as success with the order, error with a throwable, or failed with
 * nothing, plus updates for loading, finishing, the doctor, a found order and a cover message.
 */
package com.lanbelor.bm.presentation.view.im;

import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

public interface ConsultView {
    void onValidateSuccess(IServiceOrderModel orderModel);

    void onValidateError(Throwable e);

    void onValidateFailed();

    void onStartOrderSuccess(IServiceOrderModel orderModel);

    void onStartOrderError(Throwable e);

    void onStartOrderFailed();

    void hideLoading();

    void showLoading();

    void showFinished();

    ServiceCategory getServiceCategory();

    String getDoctorId();

    void onDoctorLoaded(IDoctorModel doctor);

    String getFromAgentId();

    String getPatientName();

    void onOrderFound(IServiceOrderModel forOrder);

    void showCoverMessage(String coverMessage);
}
