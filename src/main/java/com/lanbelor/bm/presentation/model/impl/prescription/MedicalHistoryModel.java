/*
 * Holds a medical history entry: diagnosis, treatment and notes text plus the patient it belongs
 * to, each in an RxProperty that its getter returns directly. It is also the base of
 * ImageAndTelMedicalHistoryModel. That subclass relies on the package-private Parcel constructor
 * and on writeToParcel writing these four fields before anything else.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;

import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.ogaclejapan.rx.binding.RxProperty;

import static com.bm.lib.common.android.common.rx.RxProperties.newProperty;

public class MedicalHistoryModel implements IMedicalHistoryModel {

    public static final Creator<MedicalHistoryModel> CREATOR = new Creator<MedicalHistoryModel>() {
        @Override
        public MedicalHistoryModel createFromParcel(Parcel source) {
            return new MedicalHistoryModel(source);
        }

        @Override
        public MedicalHistoryModel[] newArray(int size) {
            return new MedicalHistoryModel[size];
        }
    };

    private RxProperty<String> diagnosis = newProperty();
    private RxProperty<String> treatment = newProperty();
    private RxProperty<String> notes = newProperty();
    private RxProperty<IPatientModel> patient = newProperty();

    public MedicalHistoryModel() {
    }

    /**
     * Package-private rather than private so the subclass in this package can call it through
     * super(in); it must consume exactly the four values writeToParcel writes, in the same order.
     */
    MedicalHistoryModel(Parcel in) {
        diagnosis.set(in.readString());
        treatment.set(in.readString());
        notes.set(in.readString());
        // readParcelable reads back the class name that writeParcelable stored and loads that
        // class with the interface's class loader; a null patient written there comes back as
        // null.
        patient.set(in.readParcelable(IPatientModel.class.getClassLoader()));
    }

    @Override
    public RxProperty<String> getDiagnosis() {
        return diagnosis;
    }

    @Override
    public RxProperty<String> getTreatment() {
        return treatment;
    }

    @Override
    public RxProperty<String> getNotes() {
        return notes;
    }

    @Override
    public RxProperty<IPatientModel> getPatient() {
        return patient;
    }

    @Override
    public void setDiagnosis(String diagnosis) {
        this.diagnosis.set(diagnosis);
    }

    @Override
    public void setTreatment(String treatment) {
        this.treatment.set(treatment);
    }

    @Override
    public void setNotes(String notes) {
        this.notes.set(notes);
    }

    @Override
    public void setPatient(IPatientModel patient) {
        this.patient.set(patient);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diagnosis.get());
        dest.writeString(treatment.get());
        dest.writeString(notes.get());
        dest.writeParcelable(patient.get(), flags);
    }
}
