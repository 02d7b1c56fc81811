/*
 * Contract letting a presenter load, identify and display one medicine.
 */
package com.lanbelor.bm.presentation.view.medicine;

import com.lanbelor.bm.presentation.model.IMedicineModel;

public interface MedicineDetailView {
    void loadMedicine();
    String getMedicineId();
    void showMedicine(IMedicineModel model);
}
