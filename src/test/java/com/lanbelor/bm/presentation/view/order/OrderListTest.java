package com.lanbelor.bm.presentation.view.order;

import android.support.v7.widget.RecyclerView;

import com.lanbelor.bm.presentation.view.order.impl.OrderDetailActivity_;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity;
import com.lanbelor.bm.presentation.view.order.impl.OrderListActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 34: 我的咨询 lists the user's consultation orders; a tap opens the order. */
public class OrderListTest extends OrdersTestSupport {

    @Test
    public void consultationOrdersAreListedAndOpen() throws Exception {
        String uid = loginNewUser();
        orderOnServer(uid, "S-00-01-02", "图文咨询", 0);
        OrderListActivity.launch(caller(), true);
        OrderListActivity_ list = launch(OrderListActivity_.class, started(OrderListActivity_.class));
        RecyclerView rows = listed(list, "my consultation orders");
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        started(OrderDetailActivity_.class);
    }
}
