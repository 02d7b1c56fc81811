package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Outpatient history (OutpatientMedicalHistoryModel), adding its own fields to the base history.
 */
public interface IOutpatientMedicalHistoryModel extends IMedicalHistoryModel {

    RxProperty<String> getHospitalName();

    RxProperty<String> getDiagnosis2();

    void setHospitalName(String hospitalName);

    void setDiagnosis2(String diagnosis2);
}
