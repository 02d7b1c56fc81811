/*
 * An online-approved order opened with no address stored must refuse confirmation. The refusal
 * shows as a toast, no started screen and no shoppingAddress on the prescription.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.view.View;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PaymentNoAddressTest extends PrescriptionTestBase {

    /** Without a delivery address the order is not confirmed and no cashier opens. */
    @Test
    public void confirmWithoutAddressIsRefused() throws Exception {
        login();
        String id = prescribe();
        // No address() call here, so the order screen has no default address to show.
        approvedOnline(id, "0");
        PaymentActivity_ pay = launch(PaymentActivity_.class, click(firstRow()));
        View root = pay.getWindow().getDecorView();
        until("the order", () -> withText(root, "叶酸片") != null);
        // The click is checked at once, without waiting, because the refusal is expected to be
        // immediate.
        pay.findViewById(R.id.btn).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(prescription(id).has("shoppingAddress"));
    }
}
