/*
 * Drives surgery booking from routing to payment. The router opens a doctor's surgery form, and
 * the test waits until the service's price appears. It then picks the newly logged-in user as
 * patient, types a description and submits, then waits for the cashier screen. The newest order on
 * the stub server must carry the surgery category id, the logged-in user's id as patient and the
 * typed description.
 */
package com.lanbelor.bm.presentation.view.service;

import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.view.service.impl.OperationActivity_;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity_;

import org.junit.Test;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Book a surgery: the service and its price, patient and description → order for the chosen patient → cashier. */
public class SurgeryBookingTest extends OrdersTestSupport {

    @Test
    public void surgeryIsOrderedForThePatientAndOpensCashier() throws Exception {
        String uid = loginNewUser();
        ServiceRouter.route(caller(), doctor("3", "张华"), ServiceCategory.OPERATION_SERVICE);
        OperationActivity_ form = launch(OperationActivity_.class, started(OperationActivity_.class));
        // the doctor's surgery service and its price (3000 fen) show on the form
        TextView price = form.findViewById(R.id.price);
        // Polled with until because the price only appears once the service has loaded; the null
        // and isShown checks keep the poll false until the view exists and is visible.
        until("the service's price", () -> price != null && price.isShown() && "30.00元".equals(price.getText().toString()));
        form.findViewById(R.id.rlPatientName).performClick();
        pickPatient(form, uid);
        // startsWith lets the name row carry more text after the picked patient's name.
        assertTrue(((TextView) form.findViewById(R.id.name)).getText().toString().startsWith("小明"));
        // The button is checked before any description is typed, so an empty description must not
        // disable submitting.
        assertTrue("submit can be tapped", form.findViewById(R.id.btn).isEnabled());
        ((EditText) form.findViewById(R.id.edit)).setText("妊娠合并甲状腺结节，需手术评估");
        form.findViewById(R.id.btn).performClick();
        awaitStarted(SettlementActivity_.class);

        List<JsonObject> orders = StubServer.store().table("orders");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("S-00-01-04", order.get("cateId").getAsString());
        JsonObject history = order.getAsJsonObject("medicalHistory");
        // The patient inside the order's history must be the user picked on the form, matched by
        // the id loginNewUser returned.
        assertEquals(uid, history.getAsJsonObject("patient").get("userID").getAsString());
        assertEquals("妊娠合并甲状腺结节，需手术评估", history.get("description").getAsString());
    }
}
