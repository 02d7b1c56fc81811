// Stand-in for the Ping++ payment SDK's com.pingplusplus.android.Pingpp (payment service; no registry serves it).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands a charge to the payment screen, which answers the calling activity through
 * onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data with "pay_result"/"error_msg").
 * No payment channel can be reached here, so every charge comes back unpaid ("fail").
 */
public final class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x3e9;
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private Pingpp() {
    }

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
