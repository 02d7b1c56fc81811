/*
 * Checks what a closed prescription looks like. The prescription written for a newly logged-in
 * user is switched to status "4" in the stub store. Its list row must then show the advice label,
 * and its preview must hide the buy button and show the out-of-date tip.
 */
package com.lanbelor.bm.presentation.view.prescription;

import android.view.View;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PrescriptionClosedTest extends PrescriptionTestBase {

    /** A closed prescription is listed as advice and can no longer be bought. */
    @Test
    public void closedPrescriptionCannotBeBought() throws Exception {
        login();
        String id = prescribe();
        // The stored record is edited in place before firstRow() launches the list, so the loaded
        // row already carries status "4".
        prescription(id).addProperty("status", "4");
        View row = firstRow();
        assertNotNull(texts(row), withText(row, "用药建议"));
        PrescriptionDetailActivity_ preview = launch(PrescriptionDetailActivity_.class, click(row));
        assertEquals(View.GONE, preview.findViewById(R.id.btn).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tip_prescription_out_of_date).getVisibility());
    }
}
