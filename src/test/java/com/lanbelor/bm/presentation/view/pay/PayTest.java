/*
 * Drives a Ping++ payment from the cashier in two Robolectric tests. A settlement screen for a
 * freshly booked consultation starts the pay screen, and a channel click makes the app hand a
 * charge intent to the Ping++ SDK. The test then feeds a result back into the pay screen. On the
 * failing path the result comes from the SDK's own screen, launched on the captured intent, and
 * the newest order must keep status 0. On the successful path the test builds the result extras
 * itself. sdkAsked is the step both tests share to pull that charge intent from the
 * started-for-result queue.
 */
package com.lanbelor.bm.presentation.view.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;
import com.lanbelor.bm.presentation.view.service.impl.PaySuccessActivity_;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity_;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The cashier asks the server for a Ping++ charge; the payment stand-in answers unpaid. */
public class PayTest extends OrdersTestSupport {

    @Test
    public void chargeIsMadeForTheOrderAndAnUnpaidAnswerIsShown() throws Exception {
        String uid = loginNewUser();
        SettlementActivity_ cashier = launch(SettlementActivity_.class, bookImageConsultation(uid));
        assertEquals("¥0.30", ((TextView) cashier.findViewById(R.id.price)).getText().toString());
        // Clicking btn only records a started activity; started(PayActivity_.class) takes that
        // intent so the pay screen can be launched on it.
        cashier.findViewById(R.id.btn).performClick();

        PayActivity_ pay = launch(PayActivity_.class, started(PayActivity_.class));
        pay.findViewById(R.id.channel_ali).performClick();
        Intent sdk = sdkAsked(pay);
        List<JsonObject> charges = StubServer.store().table("charges");
        // The last row of each table is taken as the one this test created, so the charge is
        // matched to the newest order by its order number.
        JsonObject charge = charges.get(charges.size() - 1);
        List<JsonObject> orders = StubServer.store().table("orders");
        assertEquals(orders.get(orders.size() - 1).get("orderId").getAsString(), charge.get("order_no").getAsString());
        assertFalse(charge.get("paid").getAsBoolean());

        // the payment stand-in answers unpaid
        Activity sdkScreen = launch(PaymentActivity.class, sdk);
        // The SDK screen's own result code and intent are replayed into the pay screen together
        // with the original request intent, the way Android would deliver them.
        shadowOf(pay).receiveResult(sdk, shadowOf(sdkScreen).getResultCode(), shadowOf(sdkScreen).getResultIntent());
        assertEquals("支付失败:payment channel unavailable", ShadowToast.getTextOfLatestToast());
        // Status 0 on the newest order shows that the refused payment left it unpaid.
        assertEquals(0, orders.get(orders.size() - 1).get("status").getAsInt());
    }

    /** The charge the app handed to the Ping++ SDK (its payment screen, started for a result). */
    private static Intent sdkAsked(Activity pay) throws Exception {
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // read effectively final locals.
        Intent[] sdk = new Intent[1];
        until("the payment SDK", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(pay).getNextStartedActivityForResult();
            // Each poll consumes one started-for-result entry, and entries with another request
            // code are dropped, so only the Ping++ request is kept.
            if (r != null && r.requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
                sdk[0] = r.intent;
            }
            return sdk[0] != null;
        });
        return sdk[0];
    }

    @Test
    public void aSuccessfulPaymentOpensTheSuccessScreen() throws Exception {
        String uid = loginNewUser();
        SettlementActivity_ cashier = launch(SettlementActivity_.class, bookImageConsultation(uid));
        cashier.findViewById(R.id.btn).performClick();
        PayActivity_ pay = launch(PayActivity_.class, started(PayActivity_.class));
        pay.findViewById(R.id.channel_wx).performClick();
        Intent sdk = sdkAsked(pay);
        // only test code makes a payment succeed: the SDK's answer for a paid charge
        shadowOf(pay).receiveResult(sdk, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // Called for its check that the success screen was requested; the intent it returns is not
        // used.
        started(PaySuccessActivity_.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
