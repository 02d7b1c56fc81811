package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * Patient model (PatientModel): observable fields with plain setters; Parcelable.
 */
public interface IPatientModel extends Parcelable {

    RxProperty<String> getName();

    RxProperty<String> getEmail();

    RxProperty<String> getPhone();

    RxProperty<String> getIdCard();

    RxProperty<String> getAddress();

    RxProperty<Double> getWeight();

    RxProperty<Date> getBirthday();

    RxProperty<String> getAllergy();

    RxProperty<String> getMedicalHistory();

    RxProperty<String> getRemark();

    RxProperty<String> getEmergencyContact();

    RxProperty<String> getEmergencyPhone();

    RxProperty<Integer> getAge();

    /** Patient id, relationship code and home area. */
    RxProperty<String> getId();

    RxProperty<String> getRelationship();

    RxProperty<String> getProvince();

    RxProperty<String> getCity();

    RxProperty<String> getDistrict();

    void setName(String s);

    void setEmail(String s);

    void setPhone(String s);

    void setIdCard(String s);

    void setAddress(String s);

    void setWeight(double v);

    void setBirthday(Date date);

    void setAllergy(String s);

    void setMedicalHistory(String s);

    void setRemark(String s);

    void setEmergencyContact(String s);

    void setEmergencyPhone(String s);

    void setAge(int i);

    /**
     * Gender text ("男"/"女"), set from its code.
     */
    RxProperty<String> getGender();

    void setGender(int gender);

    /**
     * The fields that the bluetooth module's patient picker shows beside the patient: the
     * patient's name and height, and the device, serial number and time of the last measurement,
     * which stay empty until a measurement fills them.
     */
    RxProperty<String> patientName();

    RxProperty<Double> height();

    RxProperty<String> deviceName();

    RxProperty<String> serialNumber();

    RxProperty<Date> measureTime();
}
