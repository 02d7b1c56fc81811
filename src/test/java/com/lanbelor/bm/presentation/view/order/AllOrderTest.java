/*
 * Checks the all-orders screen against orders placed on the stub server for a freshly logged-in
 * user. orderOnServer takes the user, a category code, a service name and a status number. The
 * screen is started through its static start method and launched from the intent it sent, and rows
 * are found by the text they show.
 */
package com.lanbelor.bm.presentation.view.order;

import android.view.View;

import com.lanbelor.bm.presentation.view.order.impl.AllOrderActivity;
import com.lanbelor.bm.presentation.view.order.impl.AllOrderActivity_;
import com.lanbelor.bm.presentation.view.order.impl.OperationDetailActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;

import static com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item;
import static com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 全部订单 lists every order of the user with its words; an outpatient order opens its detail. */
public class AllOrderTest extends OrdersTestSupport {

    @Test
    public void allOrdersAreListedAndAnOutpatientOrderOpens() throws Exception {
        // Two orders of different categories, both with status 0, must both appear. The outpatient
        // row shows a doctor, a patient, the unpaid state and a price, and tapping it opens the
        // outpatient detail screen.
        String uid = loginNewUser();
        orderOnServer(uid, "S-00-01-02", "图文咨询", 0);
        orderOnServer(uid, "S-00-01-03", "门诊预约", 0);
        AllOrderActivity.start(caller());
        AllOrderActivity_ all = launch(AllOrderActivity_.class, started(AllOrderActivity_.class));
        until("both orders", () -> item(all, "图文咨询") != null && item(all, "门诊预约") != null);
        View outpatient = item(all, "门诊预约");
        // the row's doctor, patient, state and price
        assertTrue(shows(outpatient, "王丽") && shows(outpatient, "小明") && shows(outpatient, "待付款") && shows(outpatient, "￥0.30"));
        outpatient.performClick();
        OperationDetailActivity_ detail = launch(OperationDetailActivity_.class, started(OperationDetailActivity_.class));
        assertEquals(false, detail.isFinishing());
    }

    @Test
    public void theMonthFilterListsAnOrderMadeToday() throws Exception {
        String uid = loginNewUser();
        AllOrderActivity.start(caller());
        AllOrderActivity_ all = launch(AllOrderActivity_.class, started(AllOrderActivity_.class));
        // The screen first loads with no orders, so the order created afterwards can only appear
        // through the time menu's reload.
        until("no order yet", () -> shows(all.getWindow().getDecorView(), "您还没有任何订单"));
        orderOnServer(uid, "S-00-01-02", "图文咨询", 0);
        all.findViewById(com.example.beautifulmumu.R.id.time_menu).performClick();
        // The time menu opens a popup, and its list rows are scanned for the one-month entry. The
        // scan runs inside the wait because the rows may be bound after the popup opens. The
        // one-element array lets the lambda keep the row it found.
        android.support.v7.widget.RecyclerView times = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow()
                .getContentView().findViewById(com.example.beautifulmumu.R.id.recyclerView);
        View[] month = new View[1];
        until("近一月 among the times", () -> {
            for (int i = 0; i < times.getChildCount(); i++) {
                month[0] = shows(times.getChildAt(i), "近一月") ? times.getChildAt(i) : month[0];
            }
            return month[0] != null;
        });
        month[0].performClick();
        // An order created just now falls within the last month, so choosing that filter must list
        // it.
        until("today's order under 近一月", () -> item(all, "图文咨询") != null);
    }
}
