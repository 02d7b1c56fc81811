/*
 * Contract for a service list screen. It exposes the doctor and category ids and receives loading
 * state, the buy count, service models and messages.
 */
package com.lanbelor.bm.presentation.view.service;

import com.lanbelor.bm.presentation.model.service.IServiceModel;

import java.util.List;

public interface ServiceView {

    String getDoctorId();

    String getCateId();

    void showLoading();

    void hideLoading();

    void setBuyCount(int count);

    void showServices(List<IServiceModel> models);

    void showMessage(String errMsg);

    void addServiceButton(IServiceModel model);

    void loadServices();
}
