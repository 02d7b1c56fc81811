/*
 * Runs the order screen for an online-approved prescription with a stored default address. The
 * screen must show the address, the drug and its price, with the former price struck through.
 * Confirming must write shoppingAddress to the prescription and start the settlement screen, which
 * is then launched to check the name it shows.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.PaymentActivity_;
import com.lanbelor.bm.presentation.view.service.impl.SettlementActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PaymentTest extends PrescriptionTestBase {

    /** An order awaiting payment shows the default address; confirming sets it and goes to the cashier. */
    @Test
    public void confirmOrderSetsAddressAndOpensCashier() throws Exception {
        login();
        String id = prescribe();
        // Seeds the default address that the order screen is expected to show.
        address();
        approvedOnline(id, "0");
        Intent payment = click(firstRow());
        PaymentActivity_ pay = launch(PaymentActivity_.class, payment);
        View root = pay.getWindow().getDecorView();
        until("the default address", () -> withText(root, "东四北大街1号") != null);
        assertNotNull(texts(root), withText(root, "叶酸片"));
        until("the drug rows with their prices in yuan", () -> withText(root, "￥26.50") != null);
        // the former price is struck through and keeps the text's other paint flags (smooth edges)
        int flags = ((TextView) root.findViewById(R.id.marketPrice)).getPaintFlags();
        // Masking with both flags checks only these two bits, so other paint flags the view
        // carries do not affect the result.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG, flags & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        pay.findViewById(R.id.btn).performClick();
        until("the address on the order", () -> prescription(id).has("shoppingAddress"));
        Intent[] cashier = new Intent[1];
        // The assignment inside the condition keeps the first started intent found, for use after
        // the wait.
        until("the cashier", () -> (cashier[0] = nextStarted()) != null);
        assertEquals(SettlementActivity_.class.getName(), cashier[0].getComponent().getClassName());
        SettlementActivity_ pay2 = launch(SettlementActivity_.class, cashier[0]);
        // The settlement screen opened from a prescription shows 李芳 in its doctorName view.
        assertEquals("李芳", ((android.widget.TextView) pay2.findViewById(R.id.doctorName)).getText().toString());
    }
}
