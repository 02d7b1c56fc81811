package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * Patient model. Gender is set as an int but observed as a String. Weight and birthday each have a
 * typed setter and a separate text setter.
 */
public interface IPatientModel extends Parcelable {

    RxProperty<String> nameProperty();

    void setWeight(double weight);

    void setGender(int gender);

    void setName(String name);

    void setBirthday(Date birthday);

    RxProperty<String> phoneProperty();

    void setPhone(String phone);

    RxProperty<String> idCardProperty();

    void setIdCard(String idCard);

    void setAddress(String address);

    RxProperty<String> addressProperty();

    RxProperty<String> remarkProperty();

    void setRemark(String remark);

    RxProperty<String> genderProperty();

    RxProperty<Double> weightProperty();

    void setWeightText(String weightText);

    RxProperty<Date> birthdayProperty();

    void setBirthdayText(String birthdayText);

    RxProperty<String> nationalityProperty();

    void setNationality(String nationality);

    RxProperty<String> occupationProperty();

    void setOccupation(String occupation);

    RxProperty<String> emailProperty();

    void setEmail(String email);

    /**
     * Allergy and age can be observed but have no setter here.
     */
    RxProperty<String> allergyProperty();

    RxProperty<Integer> ageProperty();
}
