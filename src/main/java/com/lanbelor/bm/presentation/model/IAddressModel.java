package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Delivery address (AddressModel). Id and name are plain strings, the other fields observable;
 * Parcelable, so it can go in an Intent or Bundle.
 */
public interface IAddressModel extends Parcelable {

    String getId();

    String getName();

    RxProperty<String> getProvince();

    RxProperty<String> getCity();

    RxProperty<String> getDistrict();

    RxProperty<String> getStreet();

    RxProperty<String> getDetail();

    RxProperty<Boolean> getDefaultAddress();

    void setId(final String id);

    void setName(final String name);

    void setProvince(final String province);

    void setCity(final String city);

    void setDistrict(final String district);

    void setStreet(final String street);

    void setDetail(final String detail);

    void setDefaultAddress(final Boolean isDefault);

    RxProperty<String> getPhone();

    void setPhone(final String phone);
}
