package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Address model. Most fields are RxProperty for binding, while city and street have only plain
 * getters. It is Parcelable, so it can go in an Intent or Bundle.
 */
public interface IAddressModel extends Parcelable {

    RxProperty<String> provinceProperty();

    void setProvince(String province);

    RxProperty<String> districtProperty();

    void setDistrict(String district);

    RxProperty<String> detailProperty();

    void setDetail(String detail);

    /**
     * Takes a boxed Boolean, unlike the primitive used in ICreditCardModel.
     */
    void setDefault(Boolean aBoolean);

    RxProperty<String> postcodeProperty();

    void setPostcode(String val);

    String getCity();

    String getStreet();

    void setCity(String province);

    void setStreet(String detail);

    RxProperty<String> contactNameProperty();

    void setContactName(String contactName);

    RxProperty<Boolean> defaultProperty();
}
