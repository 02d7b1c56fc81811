package com.lanbelor.bm.presentation.view.doctor;

import com.lanbelor.bm.data.entity.HospitalAndDiseaseNumber;

import java.util.List;

public interface HospitalDiseaseView {
    void showHospitalDiseaseNumber(HospitalAndDiseaseNumber hospitalAndDiseaseNumber);

    /**
     * Rows are untyped Objects; the empty state has its own call.
     */
    void showList(List<Object> beans);

    void showEmpty();

    void dismissLoading();
}
