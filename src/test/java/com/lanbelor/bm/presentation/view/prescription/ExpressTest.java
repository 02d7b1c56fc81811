/*
 * Checks a paid, online-approved prescription whose server record the test extends with a tracking
 * number and an express object holding one tracking entry. The order screen must show that entry's
 * state. The order's logistics button must then open the tracking screen, which lists the same
 * entry.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.view.View;

import com.example.beautifulmumu.R;
import com.google.gson.JsonParser;
import com.lanbelor.bm.presentation.view.prescription.impl.ExpressInfoActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ExpressTest extends PrescriptionTestBase {

    /** A paid order's logistics opens the tracking list the pharmacy's courier reported. */
    @Test
    public void paidOrderShowsTracking() throws Exception {
        login();
        String id = prescribe();
        approvedOnline(id, "1");
        // the pharmacy ships it
        prescription(id).addProperty("trackingNo", "SF1001");
        // The express object holds the courier, recipient and a data array of track states; with
        // one entry, that entry is also the latest state the order screen shows.
        prescription(id).add("express", new JsonParser().parse("{\"trackingNo\":\"SF1001\",\"express_company\":\"顺丰速运\","
                + "\"uname\":\"李芳\",\"address\":\"东四北大街1号\",\"phone\":\"13900000000\",\"expressage\":2,"
                + "\"data\":[{\"state\":\"快件已揽收\",\"time\":\"2026-12-16 10:00:00\"}]}"));
        PaymentActivity_ paid = launch(PaymentActivity_.class, click(firstRow()));
        View root = paid.getWindow().getDecorView();
        until("the order", () -> withText(root, "叶酸片") != null);
        until("the latest track's state", () -> "快件已揽收".equals(((android.widget.TextView) paid.findViewById(R.id.express)).getText().toString()));
        // The logistics click's intent is checked to target the tracking screen before it is
        // launched.
        Intent next = click(paid.findViewById(R.id.logisticsInfo));
        assertEquals(ExpressInfoActivity_.class.getName(), next.getComponent().getClassName());
        ExpressInfoActivity_ express = launch(ExpressInfoActivity_.class, next);
        View eroot = express.getWindow().getDecorView();
        // On timeout the screen's texts are attached to the error, so the failure shows what was
        // rendered instead.
        try {
            until("the tracking", () -> withText(eroot, "快件已揽收") != null);
        } catch (AssertionError e) {
            throw new AssertionError(texts(eroot), e);
        }
    }
}
