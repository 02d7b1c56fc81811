/*
 * Shared by the three history types: diagnosis, treatment and notes as observable strings, plus
 * the patient held in an RxProperty; setters take plain values.
 */
package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Base for the outpatient, operation and image-and-tel histories.
 */
public interface IMedicalHistoryModel extends Parcelable {

    RxProperty<String> getDiagnosis();

    RxProperty<String> getTreatment();

    RxProperty<String> getNotes();

    RxProperty<IPatientModel> getPatient();

    void setDiagnosis(String diagnosis);

    void setTreatment(String treatment);

    void setNotes(String notes);

    void setPatient(IPatientModel patient);
}
