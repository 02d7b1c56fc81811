package com.lanbelor.bm.presentation.model;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Outpatient history (OutpatientMedicalHistoryModel), adding its own fields to the base history.
 */
public interface IOutpatientMedicalHistoryModel extends IMedicalHistoryModel {

    RxProperty<String> getAppointmentTime();

    RxProperty<String> getHospitalized();

    void setAppointmentTime(String appointmentTime);

    void setHospitalized(String hospitalized);
}
