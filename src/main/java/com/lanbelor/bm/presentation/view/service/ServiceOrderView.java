package com.lanbelor.bm.presentation.view.service;

import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

/**
 * Operation order contract: getters supply the user, the remark text, the doctor, the service, the
 * service category and the patient; the show methods present progress, messages and results.
 */
public interface ServiceOrderView {

    String getUid();

    String getDescription();

    String getDoctorId();

    String getServiceId();

    void showMessage(String message);

    void loadServices();

    String getCateId();

    String getPatientId();

    void dismissDialog();

    void hideProgress();

    void setCount(int count);

    void setService(IServiceModel model);

    void showError(String message);

    void showProgress();

    void showOrderResult(IServiceOrderModel orderModel);

    void addImageFromChoose(String path);

    void showLoadingDialog();

    void showChooseForm();
}
