package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.presentation.model.service.IServiceModel;

public interface ServiceView {
    void showLoading();
    void showService(IServiceModel service);

    /**
     * The view supplies both the service id and name; showService receives one model.
     */
    String getServiceId();

    String getServiceName();
}
