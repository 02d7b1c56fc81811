/*
 * Contract for a screen that loads and shows one hospital, found by its id.
 */
package com.lanbelor.bm.presentation.view.hospital;

import com.lanbelor.bm.presentation.model.IHospitalModel;

public interface HospitalView {
    void loadDetail();
    void showHospital(IHospitalModel hospitalModel);
    String getHospitalId();
}
