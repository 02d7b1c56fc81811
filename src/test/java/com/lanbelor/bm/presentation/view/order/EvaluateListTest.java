package com.lanbelor.bm.presentation.view.order;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.order.impl.EvaluateListActivity;
import com.lanbelor.bm.presentation.view.order.impl.EvaluateListActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Job 38: 评价 lists the appraisals the user made. */
public class EvaluateListTest extends OrdersTestSupport {

    @Test
    public void myAppraisalsAreListed() throws Exception {
        String uid = loginNewUser();
        JsonObject a = new JsonObject();
        a.addProperty("id", StubServer.store().newId());
        a.addProperty("uid", uid);
        a.addProperty("orderId", orderOnServer(uid, "S-00-01-02", "图文咨询", 3).get("orderId").getAsString());
        a.addProperty("doctorId", "1");
        a.addProperty("content", "回复及时，讲解清楚");
        a.addProperty("comprehensiveScore", 5);
        a.addProperty("efficacyScore", 4);
        a.addProperty("serviceScore", 5);
        a.addProperty("createTime", "2026-12-01 10:00:00");
        StubServer.store().insert("appraisals", a);

        EvaluateListActivity.start(caller());
        EvaluateListActivity_ list = launch(EvaluateListActivity_.class, started(EvaluateListActivity_.class));
        RecyclerView rows = listed(list, "my appraisals");
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
