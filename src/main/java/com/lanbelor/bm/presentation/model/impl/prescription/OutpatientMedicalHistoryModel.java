/*
 * Adds two observable text values for an outpatient visit, an appointment time and a
 * hospitalization value, to the shared medical history model. They are stored under differently
 * named fields, and setters update the existing properties so bound views follow.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IOutpatientMedicalHistoryModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Parcel layout is the MedicalHistoryModel fields, then hospitalName and diagnosis2, in that
 * order. getAppointmentTime/setAppointmentTime use hospitalName, and
 * getHospitalized/setHospitalized use diagnosis2.
 */
public class OutpatientMedicalHistoryModel extends MedicalHistoryModel implements IOutpatientMedicalHistoryModel{

    private RxProperty<String> hospitalName = RxProperties.newProperty();
    private RxProperty<String> diagnosis2 = RxProperties.newProperty();

    public OutpatientMedicalHistoryModel() {
    }

    /**
     * super(in) consumes the inherited fields first; the two reads that follow must match the two
     * writes after super.writeToParcel.
     */
    protected OutpatientMedicalHistoryModel(Parcel in) {
        super(in);
        hospitalName.set(in.readString());
        diagnosis2.set(in.readString());
    }

    @Override
    public RxProperty<String> getAppointmentTime() {
        return hospitalName;
    }

    @Override
    public RxProperty<String> getHospitalized() {
        return diagnosis2;
    }

    @Override
    public void setAppointmentTime(String appointmentTime) {
        // Sets the value inside the existing property rather than replacing the property object.
        this.hospitalName.set(appointmentTime);
    }

    @Override
    public void setHospitalized(String hospitalized) {
        this.diagnosis2.set(hospitalized);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parent data goes first, then exactly two strings; changing either side alone shifts
        // every later value.
        super.writeToParcel(parcel, i);

        parcel.writeString(hospitalName.get());
        parcel.writeString(diagnosis2.get());
    }

    /**
     * readParcelable finds this CREATOR from the class name stored by writeParcelable, which is
     * how a prescription's medical history comes back as this subclass.
     */
    public static final Parcelable.Creator<OutpatientMedicalHistoryModel> CREATOR = new Parcelable.Creator<OutpatientMedicalHistoryModel>() {
        @Override
        public OutpatientMedicalHistoryModel createFromParcel(Parcel in) {
            return new OutpatientMedicalHistoryModel(in);
        }

        @Override
        public OutpatientMedicalHistoryModel[] newArray(int size) {
            return new OutpatientMedicalHistoryModel[size];
        }
    };

}
