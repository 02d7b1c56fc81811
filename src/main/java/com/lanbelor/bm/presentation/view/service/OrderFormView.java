/*
 * Contract for an order form screen. Getters supply the service, disease name, description,
 * allergy, patient, user and target list. Callbacks cover creation progress, image choosing,
 * failure and success with the order model.
 */
package com.lanbelor.bm.presentation.view.service;

import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;

import java.util.List;

public interface OrderFormView {

    void beforeCreate();

    void afterCreate();

    String serviceId();

    String diseaseName();

    String description();

    String allergy();

    String patientId();

    String uid();

    List<String> target();

    void showChooseForm();

    void addImageFromChoose(String path);

    void showMessage(String msg);

    void showProgress();

    void closeProgress();

    void doFail(String msg);

    void doSuccess(IServiceOrderModel result);
}
