package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Base for the outpatient, operation and image-and-tel histories. The patient is held as an
 * observable IPatientModel.
 */
public interface IMedicalHistoryModel extends Parcelable {
    void setPatient(IPatientModel patient);

    RxProperty<String> titleProperty();

    void setTitle(String title);

    void setDiagnosis(String diagnosis);

    RxProperty<String> remarksProperty();

    void setRemarks(String remarks);

    RxProperty<String> diagnosisProperty();

    RxProperty<IPatientModel> patientProperty();
}
