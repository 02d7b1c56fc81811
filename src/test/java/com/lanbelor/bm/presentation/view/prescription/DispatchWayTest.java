/*
 * Covers the two ways a prescription leaves the dispatch-way screen. For pickup at a branch, the
 * branch list's confirm writes branchId onto the prescription. For home delivery, an address
 * picked from the address list is written as shoppingAddress. Both tests reach the dispatch-way
 * screen the same way, through the purchase-way screen and the pharmacy list's confirm. Both end
 * by waiting for the screens opened along the way to finish. prescription(id) reads the server
 * record that the app's calls change.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.content.Intent;
import android.view.View;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType;
import com.lanbelor.bm.presentation.view.prescription.impl.AddressListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.BranchStoreListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.DispatchWayActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreListActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DispatchWayTest extends PrescriptionTestBase {

    /** Buying in store, the chosen branch is set on the prescription and the chain closes. */
    @Test
    public void pickUpAtBranchSetsStoreAndClosesChain() throws Exception {
        login();
        String id = prescribe();
        PurchaseWayActivity_ way = launch(PurchaseWayActivity_.class, purchaseWayIntent());
        MedicineStoreListActivity_ stores = launch(MedicineStoreListActivity_.class, click(way.findViewById(R.id.store)));
        View storesRoot = stores.getWindow().getDecorView();
        // The pharmacy list loads asynchronously; waiting for a row makes sure the confirm has a
        // pharmacy to submit.
        until("the pharmacies", () -> withText(storesRoot, "药") != null && recycler(storesRoot).getChildCount() > 0);
        Intent dispatch = click(shown(storesRoot, com.lanbelor.im.R.id.baseheader_func));
        // The failure message joins the screen's texts with the latest toast, so a null intent
        // shows what was on screen instead of a dispatch screen.
        org.junit.Assert.assertNotNull(texts(storesRoot) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), dispatch);
        assertEquals(DispatchWayActivity_.class.getName(), dispatch.getComponent().getClassName());
        DispatchWayActivity_ way2 = launch(DispatchWayActivity_.class, dispatch);
        Intent branchesIntent = click(way2.findViewById(R.id.way_buy_in_store));
        assertEquals(BranchStoreListActivity_.class.getName(), branchesIntent.getComponent().getClassName());
        BranchStoreListActivity_ branches = launch(BranchStoreListActivity_.class, branchesIntent);
        View root = branches.getWindow().getDecorView();
        until("the branches", () -> recycler(root).getChildCount() > 0);
        // the row shows the distance the server gives for the branch, not its business hours
        until("the branch's distance", () -> withText(root, "康民大药房东四店") != null);
        // The distance view is a sibling of the branch name, so it is looked up from the name's
        // parent; 0.4 km is expected as the text 距离0.4公里 in brackets.
        assertEquals("(距离0.4公里)", ((android.widget.TextView) ((View) withText(root, "康民大药房东四店").getParent()).findViewById(R.id.distance)).getText().toString());
        shown(root, com.lanbelor.im.R.id.baseheader_func).performClick();
        // branchId counts as set only when the key is present and its value is not JSON null.
        until("the branch on the prescription", () -> prescription(id).has("branchId") && !prescription(id).get("branchId").isJsonNull());
        // The purchase-way, dispatch-way and branch-list screens must all finish, not only the one
        // that confirmed.
        until("the chain closed", () -> way2.isFinishing() && branches.isFinishing() && way.isFinishing());
    }

    /** The other way: home delivery to an address picked from the address list. */
    @Test
    public void homeDeliveryToPickedAddress() throws Exception {
        login();
        String id = prescribe();
        String address = address();
        PurchaseWayActivity_ way = launch(PurchaseWayActivity_.class, purchaseWayIntent());
        MedicineStoreListActivity_ stores = launch(MedicineStoreListActivity_.class, click(way.findViewById(R.id.store)));
        View storesRoot = stores.getWindow().getDecorView();
        until("the pharmacies", () -> recycler(storesRoot).getChildCount() > 0);
        DispatchWayActivity_ way2 = launch(DispatchWayActivity_.class, click(shown(storesRoot, com.lanbelor.im.R.id.baseheader_func)));
        way2.findViewById(R.id.way_home_delivery).performClick();
        // Home delivery starts the address list for a result; that intent is kept so the list's
        // answer can be routed back to way2.
        Intent pick = org.robolectric.Shadows.shadowOf(way2).getNextStartedActivityForResult().intent;
        AddressListActivity_ list = launch(AddressListActivity_.class, pick);
        View root = list.getWindow().getDecorView();
        until("the address", () -> withText(root, "东四北大街1号") != null);
        // Tapping the first row sets the list's result intent, which is then handed back to way2
        // with RESULT_OK.
        recycler(root).getChildAt(0).performClick();
        org.robolectric.Shadows.shadowOf(way2).receiveResult(pick, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(list).getResultIntent());
        until("the address on the prescription", () -> prescription(id).has("shoppingAddress"));
        // The stored shoppingAddress is an object whose id must equal the id of the address seeded
        // above.
        assertEquals(address, prescription(id).getAsJsonObject("shoppingAddress").get("id").getAsString());
        until("the chain closed", () -> way2.isFinishing() && way.isFinishing());
    }
}
