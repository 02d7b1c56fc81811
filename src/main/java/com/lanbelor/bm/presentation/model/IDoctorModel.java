package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.ServiceStatus;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Doctor model. Most fields come as a setter plus an RxProperty. Name, title, id, hospital and
 * service status have plain getters. Rating, years, gender and level are set as primitives but
 * observed as boxed types.
 */
public interface IDoctorModel extends Parcelable {

    RxProperty<Integer> levelProperty();

    RxProperty<String> departmentNameProperty();

    RxProperty<String> nameProperty();

    RxProperty<Double> ratingProperty();

    RxProperty<Integer> yearsProperty();

    String getName();

    void setRating(double rating);

    void setYears(int years);

    void setServiceStatus(ServiceStatus serviceStatus);

    String getTitle();

    /**
     * The nested hospital model is held apart from the hospitalName property.
     */
    void setHospital(IHospitalModel hospital);

    RxProperty<Integer> genderProperty();

    void setOnline(boolean Online);

    String getId();

    void setGender(int gender);

    void setIntro(String intro);

    RxProperty<String> introProperty();

    void setLevel(int level);

    void setTitle(String title);

    RxProperty<Boolean> onlineProperty();

    void setDepartmentName(String departmentName);

    RxProperty<String> avatarProperty();

    void setName(String name);

    void setAvatar(String avatar);
    ServiceStatus getServiceStatus();

    RxProperty<String> phoneProperty();

    void setPhone(String phone);

    RxProperty<String> addressProperty();

    void setAddress(String address);

    IHospitalModel getHospital();

    void setHospitalName(String hospitalName);

    RxProperty<String> hospitalNameProperty();

    void setSpecialty(String specialty);

    RxProperty<String> specialtyProperty();

    void setDescription(String description);

    RxProperty<String> descriptionProperty();

    void setFeeText(String feeText);

    RxProperty<String> feeTextProperty();

    void setTime(String time);

    RxProperty<String> timeProperty();
}
