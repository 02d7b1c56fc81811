package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.presentation.model.service.IServiceModel;

public interface ServiceView {
    void reload();
    void showService(IServiceModel service);

    /**
     * The view supplies the doctor id and the service category id; showService receives one model.
     */
    String getDoctorId();

    String getCateId();
}
