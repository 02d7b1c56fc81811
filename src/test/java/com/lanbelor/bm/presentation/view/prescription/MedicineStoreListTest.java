/*
 * Opens the online pharmacy list from the purchase-way screen and confirms without touching a row.
 * The preselected pharmacy must be submitted, which shows as a toast and as drugstoreId on the
 * prescription.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.view.View;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

public class MedicineStoreListTest extends PrescriptionTestBase {

    /** Confirming the preselected online pharmacy submits it for the prescription. */
    @Test
    public void confirmSubmitsOnlinePharmacy() throws Exception {
        login();
        String id = prescribe();
        PurchaseWayActivity_ way = launch(PurchaseWayActivity_.class, purchaseWayIntent());
        MedicineStoreListActivity_ list = launch(MedicineStoreListActivity_.class, click(way.findViewById(R.id.onlineBuy)));
        View root = list.getWindow().getDecorView();
        until("the online pharmacies", () -> withText(root, "康民大药房") != null);
        shown(root, com.lanbelor.im.R.id.baseheader_func).performClick();
        // The toast is awaited first because the submission answers asynchronously.
        until("the submission", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("选择成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // drugstoreId may be stored as a number or a string; String.valueOf plus stripping quotes
        // accepts both, so 1 and "1" both match, while a missing key gives "null" and keeps
        // waiting.
        until("the pharmacy on the prescription", () -> "1".equals(String.valueOf(prescription(id).get("drugstoreId")).replace("\"", "")));
    }
}
