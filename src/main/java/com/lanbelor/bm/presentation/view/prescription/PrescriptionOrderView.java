package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.prescription.IExpressModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;

/**
 * Submitting an address runs between showLoadingDialog and hideLoadingDialog and ends in onSubmitSuccess or onSubmitError with a message.
 */
public interface PrescriptionOrderView {

    void showLoading();

    void onOrderLoaded(IPrescriptionOrderModel orderModel);

    void onAddressSelected(IAddressModel orderModel);

    void onExpressSelected(IExpressModel curr);

    void showError(String message);

    void hideLoading();

    void onSubmitError(String message);

    String getPrescriptionId();

    boolean isPaid();

    String getUid();

    void showLoadingDialog();

    void hideLoadingDialog();

    void onSubmitSuccess();
}
