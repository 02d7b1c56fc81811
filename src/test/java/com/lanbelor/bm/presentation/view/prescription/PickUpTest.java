/*
 * A prescription set up to be picked up at a store opens the store detail screen, which shows the
 * pharmacy's name, address and phone. The screen starts EncodeActivity for a result. The test
 * builds that activity on the same intent, checks it finished with RESULT_OK and hands its result
 * back to the detail screen, whose QR image must then be set. The map button must then target the
 * store map screen.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.MedicineStoreMapActivity_;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionStoreDetailActivity_;
import com.lanbelor.zx.EncodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PickUpTest extends PrescriptionTestBase {

    /** Waiting to be picked up, the order shows its QR code (made by EncodeActivity) and the store map. */
    @Test
    public void pickUpShowsQrCodeAndOpensMap() throws Exception {
        login();
        String id = prescribe();
        // The pharmacy and branch are set through updateEnterprise, then the status fields are
        // edited so the first row opens the pickup detail.
        StubServer.doctor("/Order2/Prescription", "updateEnterprise", id, "1", "1");
        prescription(id).addProperty("status", "2");
        prescription(id).addProperty("orderClass", 0);
        prescription(id).addProperty("orderStatus", "0");
        Intent detailIntent = click(firstRow());
        assertEquals(PrescriptionStoreDetailActivity_.class.getName(), detailIntent.getComponent().getClassName());
        PrescriptionStoreDetailActivity_ detail = launch(PrescriptionStoreDetailActivity_.class, detailIntent);
        assertNotNull(texts(detail.getWindow().getDecorView()), withText(detail.getWindow().getDecorView(), "康民大药房"));
        assertNotNull(texts(detail.getWindow().getDecorView()), withText(detail.getWindow().getDecorView(), "东四北大街100号010-64000001"));
        // The encode request is taken from the started-for-result queue so it can be run and
        // answered by hand.
        Intent encode = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(EncodeActivity.class.getName(), encode.getComponent().getClassName());
        // Only create() is run; the result code must already be set at that point.
        ActivityController<EncodeActivity> qr = Robolectric.buildActivity(EncodeActivity.class, encode).create();
        assertEquals(Activity.RESULT_OK, shadowOf(qr.get()).getResultCode());
        // Passing the same request intent routes the result to the detail screen's handler for the
        // encode request.
        shadowOf(detail).receiveResult(encode, Activity.RESULT_OK, shadowOf(qr.get()).getResultIntent());
        assertNotNull(((ImageView) detail.findViewById(R.id.QRcode)).getDrawable());
        Intent map = click(detail.findViewById(R.id.map));
        assertEquals(MedicineStoreMapActivity_.class.getName(), map.getComponent().getClassName());
    }
}
