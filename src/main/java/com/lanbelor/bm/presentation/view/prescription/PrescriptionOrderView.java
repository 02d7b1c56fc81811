package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.prescription.IExpressModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;

/**
 * Submitting has three outcomes: onSubmit, onSubmitSuccess, and onSubmitError with a message.
 */
public interface PrescriptionOrderView {

    void showLoading();

    void onOrderLoaded(IPrescriptionOrderModel orderModel);

    void onAddressSelected(IAddressModel orderModel);

    void onExpressSelected(IExpressModel curr);

    void showError(String message);

    void onSubmit();

    void onSubmitError(String message);

    String getPrescriptionId();

    boolean isDefaultAddress();

    String getRemark();

    void onRequestStart();

    void onRequestFinish();

    void onSubmitSuccess();
}
