/*
 * Opens a pharmacy's detail page from the in-store pharmacy list. The path goes from the
 * purchase-way screen's store button to the list, and the first row's click gives the detail
 * intent. The page must list both branches with their address and phone lines and show the
 * pharmacy's name in desc.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.view.View;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreDetailActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MedicineStoreDetailTest extends PrescriptionTestBase {

    /** A pharmacy's info lists its branches. */
    @Test
    public void storeInfoListsBranches() throws Exception {
        login();
        prescribe();
        PurchaseWayActivity_ way = launch(PurchaseWayActivity_.class, purchaseWayIntent());
        MedicineStoreListActivity_ list = launch(MedicineStoreListActivity_.class, click(way.findViewById(R.id.store)));
        View root = list.getWindow().getDecorView();
        until("the pharmacies", () -> withText(root, "康民大药房") != null);
        // The first list row is clicked for its intent, which must name the detail screen before
        // it is launched.
        Intent info = click(recycler(root).getChildAt(0));
        assertEquals(MedicineStoreDetailActivity_.class.getName(), info.getComponent().getClassName());
        MedicineStoreDetailActivity_ detail = launch(MedicineStoreDetailActivity_.class, info);
        View droot = detail.getWindow().getDecorView();
        until("the branches", () -> withText(droot, "康民大药房王府井店") != null && withText(droot, "康民大药房东四店") != null);
        // Each lookup passes the screen's texts as its message, so a miss reports what was shown.
        assertNotNull(texts(droot), withText(droot, "地址：北京市东城区王府井大街200号"));
        assertNotNull(texts(droot), withText(droot, "电话：010-65000002"));
        // desc is expected to hold the pharmacy's name alone, without its branch suffixes.
        assertEquals("康民大药房", ((android.widget.TextView) shown(droot, R.id.desc)).getText().toString());
    }
}
