/*
 * Follows an unpaid outpatient order from the order list into its detail screen and on to the
 * cashier.
 */
package com.lanbelor.bm.presentation.view.order;

import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.order.impl.OperationDetailActivity_;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity_;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** 我的门诊 → an unpaid outpatient order shows its number and patient, and its button goes to the cashier. */
public class OperationDetailTest extends OrdersTestSupport {

    @Test
    public void unpaidOutpatientOrderGoesToTheCashier() throws Exception {
        String uid = loginNewUser();
        JsonObject order = orderOnServer(uid, "S-00-01-03", "门诊预约", 0);
        // The false argument opens the outpatient list. OrderDetailTest opens the consultation
        // list with true.
        OrderListActivity.launch(caller(), false);
        OrderListActivity_ list = launch(OrderListActivity_.class, started(OrderListActivity_.class));
        until("the outpatient order", () -> com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item(list, "门诊预约") != null);
        com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item(list, "门诊预约").performClick();
        OperationDetailActivity_ detail = launch(OperationDetailActivity_.class, started(OperationDetailActivity_.class));
        TextView no = detail.findViewById(R.id.orderNo);
        // The detail fills in after a load, so the test waits for the order number and the patient
        // name. Both are compared against the server's order record rather than against fixed
        // text.
        until("the order number", () -> no.getText().toString().contains(order.get("orderId").getAsString()));
        // the order as the server holds it: its patient
        TextView patient = detail.findViewById(R.id.patientName);
        until("the patient", () -> patient.getText().toString().equals(order.get("orderUserName").getAsString()));
        // For a status-0 order, the detail's button must start the settlement screen.
        detail.findViewById(R.id.btn).performClick();
        assertTrue(started(SettlementActivity_.class) != null);
    }
}
