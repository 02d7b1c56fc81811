package com.lanbelor.bm.presentation.view.mine;

import android.app.Activity;

/**
 * The balance is set as text but read back as a double.
 */
public interface RechargeView {
    int getPaymentType();
    void setBalance(String balance);
    double getBalance();
    void setAmount(String amount);
    String getAmount();
    void showAlipayPayment();
    void showWechatPayment();
    Activity getHostActivity();
    void submitRecharge();
}
