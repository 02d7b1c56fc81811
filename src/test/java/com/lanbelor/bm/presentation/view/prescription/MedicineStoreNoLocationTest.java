/*
 * Opens the in-store pharmacy list with no location available and expects the load to fail with a
 * toast. Confirming afterwards must start no screen and must leave the list open.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class MedicineStoreNoLocationTest extends PrescriptionTestBase {

    /** The pharmacy list without a GPS fix: no pharmacy loads, and confirming leaves the list open. */
    @Test
    public void confirmWithoutLoadedPharmacyStays() throws Exception {
        login();
        prescribe();
        PurchaseWayActivity_ way = launch(PurchaseWayActivity_.class, purchaseWayIntent());
        // Location is turned off after the purchase-way screen launches and before the list opens,
        // so only the list's load is affected.
        noLocationFix();
        MedicineStoreListActivity_ list = launch(MedicineStoreListActivity_.class, click(way.findViewById(R.id.store)));
        until("the failed load", () -> "获取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        shown(list.getWindow().getDecorView(), com.lanbelor.im.R.id.baseheader_func).performClick();
        // Pending main-looper tasks are run so that any screen the confirm might start would
        // already be recorded.
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        assertFalse(list.isFinishing());
    }
}
