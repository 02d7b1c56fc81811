// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (payment service; no registry serves it).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * No Alipay service can be reached from here, so every order comes back unpaid: the result uses
 * the SDK's "resultStatus={..};memo={..};result={..}" form with status 4000 (payment failed).
 */
public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={payment service unavailable};result={}";
    }
}
