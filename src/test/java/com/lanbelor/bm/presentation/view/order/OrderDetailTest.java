/*
 * openFirstOrder is shared with other tests. It opens the consultation list, taps the order, and
 * returns the intent the list started, so a caller launches the detail with the list's own extras.
 * The test here checks the unpaid order's number, and checks that the detail's action passes that
 * same order to the cashier.
 */
package com.lanbelor.bm.presentation.view.order;

import android.content.Intent;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.order.impl.OrderDetailActivity_;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** An unpaid consultation order shows its number and its action leads to the cashier. */
public class OrderDetailTest extends OrdersTestSupport {

    /** 我的咨询 → the first order (the intent the list sends). */
    public static Intent openFirstOrder() throws Exception {
        // A user must already be logged in with a consultation order on the server. The tap goes
        // to the row showing the service name.
        OrderListActivity.launch(caller(), true);
        OrderListActivity_ list = launch(OrderListActivity_.class, started(OrderListActivity_.class));
        until("the consultation order", () -> com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item(list, "图文咨询") != null);
        com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item(list, "图文咨询").performClick();
        return started(OrderDetailActivity_.class);
    }

    @Test
    public void unpaidOrderGoesToTheCashier() throws Exception {
        String uid = loginNewUser();
        JsonObject order = orderOnServer(uid, "S-00-01-02", "图文咨询", 0);
        OrderDetailActivity_ detail = launch(OrderDetailActivity_.class, openFirstOrder());
        // The number view is looked up inside the wait and checked for null, because the detail's
        // content appears only after it loads.
        until("the order number", () -> {
            android.widget.TextView no = detail.findViewById(R.id.orderNo);
            return no != null && no.getText().toString().contains(order.get("orderId").getAsString());
        });
        detail.findViewById(R.id.communicate).performClick();
        // The cashier receives the order as a PaymentModel extra, and its order number must equal
        // the server's order id.
        Intent cashier = started(SettlementActivity_.class);
        assertEquals(order.get("orderId").getAsString(),
                ((com.lanbelor.bm.presentation.model.PaymentModel) cashier.getParcelableExtra("_order")).orderNo().get());
    }
}
