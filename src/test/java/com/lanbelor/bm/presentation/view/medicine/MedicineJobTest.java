/*
 * Opens the medicine detail screen through its static start, using a model that holds only an id
 * and a name, then launches the activity that was started. The test waits for a description text
 * that must come from the server, then checks for the maker's name.
 */
package com.lanbelor.bm.presentation.view.medicine;

import android.app.Activity;

import com.lanbelor.bm.presentation.model.impl.prescription.MedicineModel;
import com.lanbelor.bm.presentation.view.doctor.ScreenTestBase;
import com.lanbelor.bm.presentation.view.medicine.impl.MedicineDetailActivityBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** A medicine picked from a result list shows the server's details. */
public class MedicineJobTest extends ScreenTestBase {

    @Test
    public void medicineDetailsFromTheServer() throws Exception {
        MedicineModel picked = new MedicineModel();
        picked.setId("1");
        picked.setName("叶酸片");
        MedicineDetailActivityBase.start(host(), picked);
        Activity detail = launchNext();
        until("the medicine's details", () -> shows(detail, "预防胎儿神经管畸形"));
        // The screen's texts serve as the failure message, so a failing run shows what was
        // actually displayed.
        assertTrue(texts(detail), shows(detail, "北京斯利安药业有限公司"));
    }
}
