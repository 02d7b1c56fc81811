package com.lanbelor.bm.presentation.view.service;

import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

/**
 * Service detail contract: getters expose order inputs, including category id; setters and show
 * methods display service, count and results.
 */
public interface ServiceDetailView {

    void loadData();

    void showOrderResult(IServiceOrderModel orderModel);

    void showMessage(String errMsg);

    void setCount(int count);

    void hideProgress();

    void setDescription(String description);

    void setService(IServiceModel serviceModel);

    String getServiceId();

    String getPatientId();

    String getDescription();

    String getDiseaseName();

    String getAllergy();

    void openChooseForm();

    String getUid();

    String getCateId();

    void submit();

    void dismiss();
}
