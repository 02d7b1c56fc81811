/*
 * Goes from list to preview to buy button and reaches the purchase-way screen on a device located
 * by login(). It waits for the partner pharmacies text, then checks that the online choice starts
 * the store list with the ONLINE_PAY order type.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.view.View;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreListActivity;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PurchaseWayTest extends PrescriptionTestBase {

    /** The located pharmacies that carry the drugs are named; online purchase opens the store list. */
    @Test
    public void onlineBuyOpensStoreList() throws Exception {
        login();
        prescribe();
        PurchaseWayActivity_ way = launch(PurchaseWayActivity_.class, purchaseWayIntent());
        View root = way.getWindow().getDecorView();
        // The pharmacy heading is awaited before the named pharmacy is asserted; that pharmacy
        // comes from the seed data near the position login() sets.
        until("the partner pharmacies", () -> withText(root, "目前跟我们合作的药房有") != null);
        assertNotNull(texts(root), withText(root, "康民大药房"));
        // A height above zero shows that layout gave the in-store option space; a visibility check
        // alone would also pass for a zero-height view.
        org.junit.Assert.assertTrue("the in-store choice has room on the screen", way.findViewById(R.id.store).getHeight() > 0);
        Intent next = click(way.findViewById(R.id.onlineBuy));
        assertEquals(MedicineStoreListActivity_.class.getName(), next.getComponent().getClassName());
        // The order type travels as a serializable extra under
        // MedicineStoreListActivity.FLAG_TYPE.
        assertEquals(PrescriptionOrderType.ONLINE_PAY, next.getSerializableExtra(MedicineStoreListActivity.FLAG_TYPE));
    }
}
