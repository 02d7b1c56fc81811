/*
 * Contract for a screen that shows a hospital-and-disease count and untyped rows, with a loading
 * indicator toggled by showLoading and hideLoading.
 */
package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.data.entity.HospitalAndDiseaseNumber;

import java.util.List;

public interface HospitalDiseaseView {
    void showHospitalDiseaseNumber(HospitalAndDiseaseNumber hospitalAndDiseaseNumber);

    /**
     * Rows are untyped Objects.
     */
    void showList(List<Object> beans);

    void hideLoading();

    void showLoading();
}
