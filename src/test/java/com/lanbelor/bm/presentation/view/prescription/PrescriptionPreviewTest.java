/*
 * Follows a new prescription from its list row to the preview. The row click must start the detail
 * activity, and the preview must show a medicine and the advice text given to writePrescription.
 * Its buy button must then start the purchase-way screen.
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

public class PrescriptionPreviewTest extends PrescriptionTestBase {

    /** A new prescription opens the preview, whose buy button leads to choosing how to buy. */
    @Test
    public void previewBuyOpensPurchaseWay() throws Exception {
        login();
        prescribe();
        firstRow().performClick();
        // Robolectric queues the started intent instead of running the activity, so the test takes
        // it here and launches the preview itself.
        Intent next = nextStarted();
        assertEquals(PrescriptionDetailActivity_.class.getName(), next.getComponent().getClassName());
        PrescriptionDetailActivity_ preview = launch(PrescriptionDetailActivity_.class, next);
        View root = preview.getWindow().getDecorView();
        assertNotNull(texts(root), withText(root, "叶酸片"));
        // "注意休息" is the advice passed as the last argument of writePrescription in prescribe().
        assertNotNull(withText(root, "注意休息"));
        preview.findViewById(R.id.btn).performClick();
        assertEquals(PurchaseWayActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }
}
