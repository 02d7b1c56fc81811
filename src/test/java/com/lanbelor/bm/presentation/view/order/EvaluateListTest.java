/*
 * Inserts an appraisal straight into the stub server's appraisals table, tied to a new user's
 * order and doctor id, then checks that the appraisal list shows it together with data taken from
 * the order.
 */
package com.lanbelor.bm.presentation.view.order;

import android.view.View;

import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.order.impl.EvaluateListActivity;
import com.lanbelor.bm.presentation.view.order.impl.EvaluateListActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;

import stubs.server.StubServer;

import static com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.item;
import static com.lanbelor.bm.presentation.view.doctor.ScreenTestBase.shows;
import static org.junit.Assert.assertTrue;

/** 评价 lists the appraisals the user made, each with its words, doctor, patient and order. */
public class EvaluateListTest extends OrdersTestSupport {

    @Test
    public void myAppraisalsAreListed() throws Exception {
        String uid = loginNewUser();
        // The appraisal record is built by hand from a fresh store id, the user id, the rated
        // order, doctor id 1 and three scores. The order is created first, with status 3, so that
        // its id can be linked.
        JsonObject a = new JsonObject();
        a.addProperty("id", StubServer.store().newId());
        a.addProperty("uid", uid);
        String orderId = orderOnServer(uid, "S-00-01-02", "图文咨询", 3).get("orderId").getAsString();
        a.addProperty("orderId", orderId);
        a.addProperty("doctorId", "1");
        a.addProperty("content", "回复及时，讲解清楚");
        a.addProperty("comprehensiveScore", 5);
        a.addProperty("efficacyScore", 4);
        a.addProperty("serviceScore", 5);
        a.addProperty("createTime", "2026-12-01 10:00:00");
        StubServer.store().insert("appraisals", a);

        EvaluateListActivity.start(caller());
        EvaluateListActivity_ list = launch(EvaluateListActivity_.class, started(EvaluateListActivity_.class));
        // The row is found by the appraisal's text. The same row must also carry the doctor, the
        // service name, the patient, the order number and the price, none of which are stored on
        // the appraisal record itself.
        until("my appraisal", () -> item(list, "回复及时，讲解清楚") != null);
        View row = item(list, "回复及时，讲解清楚");
        // the doctor, the service, the patient and the order it rates, with the order's price in yuan
        assertTrue(shows(row, "王丽") && shows(row, "图文咨询") && shows(row, "小明") && shows(row, "订单编号：" + orderId)
                && shows(row, "￥0.30"));
    }
}
