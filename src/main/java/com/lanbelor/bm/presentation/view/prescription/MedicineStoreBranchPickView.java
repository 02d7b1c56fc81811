/*
 * Contract for choosing a pharmacy branch for a prescription. It receives the chosen branch and
 * the loaded order, and can be told to reload.
 */
package com.lanbelor.bm.presentation.view.prescription;

import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;

/**
 * getPrescriptionId is the only value the implementer supplies.
 */
public interface MedicineStoreBranchPickView {
    void reload();

    void onBranchSelected(IMedicineStoreBranchModel s);

    void onOrderLoaded(IPrescriptionOrderModel orderModel);

    String getPrescriptionId();

}
