package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Hospital model. Departments are a plain List inside one RxProperty, unlike the RxList of
 * IDepartmentModel children. City has a property, while region has a setter only.
 */
public interface IHospitalModel extends Parcelable {
    RxProperty<String> phoneProperty();

    void setAddress(String address);

    void setIntro(String intro);

    String getName();

    void setDepartments(List<IDepartmentModel> departments);

    void setCity(String region);

    RxProperty<String> nameProperty();

    RxProperty<String> addressProperty();

    void setPhone(String phone);

    RxProperty<String> levelProperty();

    void setLevel(String level);

    RxProperty<String> logoProperty();

    void setRegion(String region);

    void setLogo(String logo);

    RxProperty<String> introProperty();

    void setName(String name);

    RxProperty<String> cityProperty();

    RxProperty<List<IDepartmentModel>> departmentsProperty();
}
