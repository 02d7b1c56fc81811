// Stand-in for the Ping++ payment SDK's com.pingplusplus.android.PaymentActivity (payment service; no registry serves it).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The payment screen: no channel is reachable, so it returns "fail" at once and closes. */
public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "payment channel unavailable");
        setResult(RESULT_OK, result);
        finish();
    }
}
