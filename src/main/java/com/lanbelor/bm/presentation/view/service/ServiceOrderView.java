package com.lanbelor.bm.presentation.view.service;

import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

/**
 * Order contract: getters supply service, patient, description, disease and allergy; setters and
 * show methods present results.
 */
public interface ServiceOrderView {

    String getServiceId();

    String getPatientId();

    String getDescription();

    String getDiseaseName();

    void setAllergy(String allergy);

    void showChooseForm();

    String getAllergy();

    String getUid();

    void dismissDialog();

    void showProgress();

    void setCount(int count);

    void setService(IServiceModel model);

    void setDescription(String desc);

    void hideProgress();

    void showOrderResult(IServiceOrderModel orderModel);

    void showMessage(String msg);

    void onSubmit();

    void onCancel();
}
