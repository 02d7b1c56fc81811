package com.lanbelor.bm.presentation.view.order;

import android.support.v7.widget.RecyclerView;

import com.lanbelor.bm.presentation.view.order.impl.AllOrderActivity;
import com.lanbelor.bm.presentation.view.order.impl.AllOrderActivity_;
import com.lanbelor.bm.presentation.view.order.impl.OperationDetailActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 33 (and 36): 全部订单 lists every order of the user; an outpatient order opens its detail. */
public class AllOrderTest extends OrdersTestSupport {

    @Test
    public void allOrdersAreListedAndAnOutpatientOrderOpens() throws Exception {
        String uid = loginNewUser();
        orderOnServer(uid, "S-00-01-02", "图文咨询", 0);
        orderOnServer(uid, "S-00-01-03", "门诊预约", 0);
        AllOrderActivity.start(caller());
        AllOrderActivity_ all = launch(AllOrderActivity_.class, started(AllOrderActivity_.class));
        RecyclerView rows = listed(all, "all my orders");
        until("both orders", () -> rows.getAdapter().getItemCount() == 2);
        rows.getChildAt(0).performClick(); // newest first: the outpatient appointment
        OperationDetailActivity_ detail = launch(OperationDetailActivity_.class, started(OperationDetailActivity_.class));
        assertEquals(false, detail.isFinishing());
    }
}
