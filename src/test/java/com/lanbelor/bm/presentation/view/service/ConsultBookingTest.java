/*
 * Books an image-text consultation through the screens and checks the last stored order: its user,
 * category S-00-01-02, disease and ticked inquiry. A second test opens the order form directly
 * with a two-character description and expects a toast and no new order.
 */
package com.lanbelor.bm.presentation.view.service;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Book an image-text consultation: service package, patient, disease, questions → order → cashier. */
public class ConsultBookingTest extends OrdersTestSupport {

    @Test
    public void imageConsultationIsOrderedAndOpensCashier() throws Exception {
        String uid = loginNewUser();
        bookImageConsultation(uid);

        List<JsonObject> orders = StubServer.store().table("orders");
        JsonObject last = orders.get(orders.size() - 1);
        assertEquals(uid, last.get("uid").getAsString());
        assertEquals("S-00-01-02", last.get("cateId").getAsString());
        assertEquals("妊娠期糖尿病", last.get("disease").getAsString());
        // The cbDiagnose box ticked in bookImageConsultation ends up as the only element of the
        // stored inquiry array.
        assertEquals("[\"诊断\"]", last.getAsJsonObject("medicalHistory").get("inquiry").toString());
    }

    @Test
    public void tooShortDescriptionIsRefusedBeforeAnyOrder() throws Exception {
        String uid = loginNewUser();
        // The argument joins doctor id "1" and category S-00-01-02 with an underscore, the same
        // values the booked order carries.
        com.lanbelor.bm.presentation.view.service.impl.OrderWriteActivity.launch(caller(), "1_S-00-01-02");
        android.app.Activity form = launch(com.lanbelor.bm.presentation.view.service.impl.OrderWriteActivity_.class,
                started(com.lanbelor.bm.presentation.view.service.impl.OrderWriteActivity_.class));
        form.findViewById(com.example.beautifulmumu.R.id.rlPatientName).performClick();
        pickPatient(form, uid);
        ((android.widget.EditText) form.findViewById(com.example.beautifulmumu.R.id.editDiseaseName)).setText("产后康复");
        ((android.widget.CheckBox) form.findViewById(com.example.beautifulmumu.R.id.cbOther)).setChecked(true);
        ((android.widget.EditText) form.findViewById(com.example.beautifulmumu.R.id.editDesc)).setText("腰痛");
        // The orders count is taken before submitting, so any order created despite the refused
        // form would show up as a larger size.
        int before = StubServer.store().table("orders").size();
        form.findViewById(com.example.beautifulmumu.R.id.btn).performClick();
        assertEquals("请输入至少20字的病情描述", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.store().table("orders").size());
    }
}
