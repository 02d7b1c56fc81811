/*
 * Opens the consultation list for a new user with one unpaid order, checks the row's doctor,
 * patient and state, and taps the row.
 */
package com.lanbelor.bm.presentation.view.order;

import android.view.View;

import com.lanbelor.bm.presentation.view.order.impl.OrderDetailActivity_;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;

import static com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item;
import static com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.shows;
import static org.junit.Assert.assertTrue;

/** 我的咨询 lists the user's consultation orders with their words; a tap opens the order. */
public class OrderListTest extends OrdersTestSupport {

    @Test
    public void consultationOrdersAreListedAndOpen() throws Exception {
        String uid = loginNewUser();
        orderOnServer(uid, "S-00-01-02", "图文咨询", 0);
        OrderListActivity.launch(caller(), true);
        OrderListActivity_ list = launch(OrderListActivity_.class, started(OrderListActivity_.class));
        until("the consultation order", () -> item(list, "图文咨询") != null);
        View row = item(list, "图文咨询");
        assertTrue(shows(row, "王丽") && shows(row, "小明") && shows(row, "待付款"));
        // Tapping the row is expected to start the order detail screen.
        row.performClick();
        started(OrderDetailActivity_.class);
    }
}
