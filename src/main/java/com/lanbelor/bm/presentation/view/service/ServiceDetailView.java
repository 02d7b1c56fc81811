package com.lanbelor.bm.presentation.view.service;

import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

/**
 * Outpatient booking contract: getters expose the order inputs (user, service, patient, appointment
 * time, hospitalization) and the doctor and category the services are loaded for; setters and show
 * methods display service, count, progress and results.
 */
public interface ServiceDetailView {

    void showProgress();

    void showOrderResult(IServiceOrderModel orderModel);

    void showMessage(String errMsg);

    void setCount(int count);

    void hideProgress();

    void showError(String message);

    void setService(IServiceModel serviceModel);

    String getUid();

    String getServiceId();

    String getPatientId();

    String getAppointmentTime();

    String getHospitalized();

    void loadServices();

    String getDoctorId();

    String getCateId();

    void showLoading();

    void hideLoading();
}
