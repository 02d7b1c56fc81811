package com.lanbelor.bm.presentation.view.mine;

import android.app.Activity;

/**
 * Contract the recharge screen (RechargeActivity) implements for RechargePresenter: the typed
 * amount is read as a double, and payment errors come back as text.
 */
public interface RechargeView {
    int getPaymentType();
    void showPayError(String message);
    double getAmount();
    void showError(String message);
    String getUid();
    void hideProgress();
    void showProgress();
    Activity getHostActivity();
    void onRechargeSuccess();
}
