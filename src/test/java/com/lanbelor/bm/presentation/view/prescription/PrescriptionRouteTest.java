/*
 * Checks how a list row is routed by the prescription's state. With status "2", orderClass 1 and
 * orderStatus "0" set on the stored record, clicking the row must start the payment activity.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PrescriptionRouteTest extends PrescriptionTestBase {

    /** An approved online order waiting for payment opens the payment screen. */
    @Test
    public void waitingPaymentRoutesToPayment() throws Exception {
        login();
        String id = prescribe();
        // These are the same three fields approvedOnline(id, "0") sets, and they must be written
        // before firstRow() launches the list.
        prescription(id).addProperty("status", "2");
        prescription(id).addProperty("orderClass", 1);
        prescription(id).addProperty("orderStatus", "0");
        firstRow().performClick();
        Intent next = nextStarted();
        assertEquals(PaymentActivity_.class.getName(), next.getComponent().getClassName());
    }
}
