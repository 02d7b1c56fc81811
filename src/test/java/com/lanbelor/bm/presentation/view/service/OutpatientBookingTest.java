/*
 * Drives outpatient booking from routing to payment. A newly logged-in user is routed to a
 * doctor's outpatient form, picked as the patient and given the first visiting slot, then the form
 * is submitted and the test waits for the cashier screen to start. The newest row of the stub
 * server's orders table is then checked. It must have the outpatient category id, the slot text
 * exactly as the form showed it, and a not-hospitalized flag of "0".
 */
package com.lanbelor.bm.presentation.view.service;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.view.service.impl.OutPatientActivity_;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity_;

import org.junit.Test;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Book an outpatient appointment: patient + one of the doctor's visiting slots → order → cashier. */
public class OutpatientBookingTest extends OrdersTestSupport {

    @Test
    public void visitingSlotIsBookedAndOpensCashier() throws Exception {
        String uid = loginNewUser();
        ServiceRouter.route(caller(), doctor("1", "王丽"), ServiceCategory.OUTPATIENT_SERVICE);
        // The form is launched with the intent the router just started rather than a fresh one, so
        // whatever the route put into it reaches the form.
        OutPatientActivity_ form = launch(OutPatientActivity_.class, started(OutPatientActivity_.class));
        form.findViewById(R.id.rlSelectPatient).performClick();
        pickPatient(form, uid);

        form.findViewById(R.id.rlTime).performClick();
        RecyclerView slots = listed(form, "the doctor's visiting slots");
        slots.getChildAt(0).performClick();
        String slot = ((TextView) form.findViewById(R.id.time)).getText().toString();
        // The chosen slot must begin with a four-digit year, two-digit month and day, then a space
        // and at least one more character.
        assertEquals(true, slot.matches("\\d{4}-\\d{2}-\\d{2} .+"));
        form.findViewById(R.id.btn).performClick();
        awaitStarted(SettlementActivity_.class);

        List<JsonObject> orders = StubServer.store().table("orders");
        // Only the last row is read because the table is fetched after the cashier opened, so the
        // order just placed comes after any earlier ones.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("S-00-01-03", order.get("cateId").getAsString());
        assertEquals(slot, order.getAsJsonObject("medicalHistory").get("appointmentTime").getAsString());
        assertEquals("0", order.getAsJsonObject("medicalHistory").get("isHospitalized").getAsString());
    }
}
