package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Outpatient history, adding department and doctor name as strings.
 */
public interface IOutpatientMedicalHistoryModel extends IMedicalHistoryModel {
    RxProperty<String> departmentProperty();

    void setDepartment(String department);

    void setDoctorName(String doctorName);

    RxProperty<String> doctorNameProperty();
}
