/*
 * A screen that supplies a prescription id and shows the prescription model loaded for it.
 */
package com.lanbelor.bm.presentation.view.im;

import com.lanbelor.bm.presentation.model.IPrescriptionModel;

public interface PrescriptionView {
    void showPrescription(IPrescriptionModel prescriptionModel);

    String getPrescriptionId();
}
