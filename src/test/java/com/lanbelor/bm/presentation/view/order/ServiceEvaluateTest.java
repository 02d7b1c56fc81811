/*
 * Opens a status-2 order through OrderDetailTest.openFirstOrder; for that status the detail shows
 * a rate button, which leads to the rating form. Between two submissions of the same form, the
 * live server order record is switched to status 0 and then back to 2. This lets one form exercise
 * both the refusal and the save.
 */
package com.lanbelor.bm.presentation.view.order;

import android.view.View;
import android.widget.EditText;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.order.impl.OrderDetailActivity_;
import com.lanbelor.bm.presentation.view.order.impl.ServiceEvaluateActivity_;
import com.lanbelor.bm.presentation.view.service.OrdersTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rating a finished service; the server refuses (and the app shows its words) while the order is unpaid. */
public class ServiceEvaluateTest extends OrdersTestSupport {

    @Test
    public void ratingIsRefusedForAnUnpaidOrderAndSavedForAFinishedOne() throws Exception {
        String uid = loginNewUser();
        JsonObject order = orderOnServer(uid, "S-00-01-02", "图文咨询", 2); // waiting for an appraisal
        OrderDetailActivity_ detail = launch(OrderDetailActivity_.class, OrderDetailTest.openFirstOrder());
        View rateButton = detail.findViewById(R.id.btn);
        // The rate button becomes visible only once the detail has loaded the order.
        until("the rate button", () -> rateButton.getVisibility() == View.VISIBLE);
        rateButton.performClick();
        ServiceEvaluateActivity_ form = launch(ServiceEvaluateActivity_.class, started(ServiceEvaluateActivity_.class));
        ((EditText) form.findViewById(R.id.edit)).setText("医生很耐心，建议很有用");

        // Changing the shared record changes what the stub server answers next, with no need to
        // reopen the screen.
        order.addProperty("status", 0); // meanwhile the server holds the order as unpaid
        form.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        until("the server's refusal", () -> "订单未完成，不能评价".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, no appraisal exists for the order, so the refused request stored
        // nothing.
        assertNull(StubServer.store().find("appraisals", "orderId", order.get("orderId").getAsString()));

        order.addProperty("status", 2);
        form.findViewById(com.lanbelor.im.R.id.baseheader_func).performClick();
        // With status 2 restored, the same form submits again and closes. The stored appraisal
        // must carry the typed text and the user's id.
        until("the rating saved", form::isFinishing);
        JsonObject saved = StubServer.store().find("appraisals", "orderId", order.get("orderId").getAsString());
        assertEquals("医生很耐心，建议很有用", saved.get("content").getAsString());
        assertEquals(uid, saved.get("uid").getAsString());
    }
}
