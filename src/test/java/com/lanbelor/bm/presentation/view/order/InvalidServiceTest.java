/*
 * Places two orders for a new user, one with status 4 and one with status 0, and checks that the
 * invalid-order list shows only the status-4 one.
 */
package com.lanbelor.bm.presentation.view.order;


import com.lanbelor.bm.presentation.view.order.impl.InvalidServiceActivity;
import com.lanbelor.bm.presentation.view.order.impl.InvalidServiceActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;

import static com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item;
import static com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.shows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The invalid-order list shows only the orders that ran out. */
public class InvalidServiceTest extends OrdersTestSupport {

    @Test
    public void onlyExpiredOrdersAreListed() throws Exception {
        String uid = loginNewUser();
        orderOnServer(uid, "S-00-01-02", "图文咨询", 4);
        orderOnServer(uid, "S-00-01-01", "电话咨询", 0);
        InvalidServiceActivity.start(caller());
        InvalidServiceActivity_ list = launch(InvalidServiceActivity_.class, started(InvalidServiceActivity_.class));
        // The status-4 order shows as expired along with its doctor. No row may show the unpaid
        // label that belongs to the status-0 order.
        until("the expired order", () -> item(list, "订单过期") != null);
        assertTrue(shows(item(list, "订单过期"), "王丽"));
        assertNull(item(list, "待付款"));
    }
}
