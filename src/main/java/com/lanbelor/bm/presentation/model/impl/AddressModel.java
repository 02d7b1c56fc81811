/*
 * Holds one postal address for display and for passing between Android components as a Parcelable.
 * The id and name are plain strings, while each displayed part is an RxProperty, and the setters
 * change the value inside the existing property rather than replacing it, so observers of a
 * property see values set later. writeToParcel and the Parcel constructor must write and read the
 * same nine values in the same order. CREATOR routes Android's unmarshalling to that constructor.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class AddressModel implements IAddressModel {

    private String id;
    private String name;
    private RxProperty<String> province = RxProperties.newProperty();
    private RxProperty<String> city = RxProperties.newProperty();
    private RxProperty<String> district = RxProperties.newProperty();
    private RxProperty<String> street = RxProperties.newProperty();
    private RxProperty<String> detail = RxProperties.newProperty();
    /**
     * Starts false rather than empty, so writeToParcel has a value to unbox for a model whose
     * default flag was never set.
     */
    private RxProperty<Boolean> defaultAddress = RxProperty.of(false);
    private RxProperty<String> phone = RxProperties.newProperty();

    public AddressModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later value into the wrong field.
     */
    protected AddressModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.province.set(in.readString());
        this.city.set(in.readString());
        this.district.set(in.readString());
        this.street.set(in.readString());
        this.detail.set(in.readString());
        // Decodes the flag that was written as an int: 1 gives true, and any other value gives
        // false.
        this.defaultAddress.set(in.readInt() == 1);
        this.phone.set(in.readString());
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public RxProperty<String> getProvince() {
        return province;
    }

    @Override
    public RxProperty<String> getCity() {
        return city;
    }

    @Override
    public RxProperty<String> getDistrict() {
        return district;
    }

    @Override
    public RxProperty<String> getStreet() {
        return street;
    }

    @Override
    public RxProperty<String> getDetail() {
        return detail;
    }

    @Override
    public RxProperty<Boolean> getDefaultAddress() {
        return defaultAddress;
    }

    @Override
    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setProvince(final String province) {
        this.province.set(province);
    }

    @Override
    public void setCity(final String city) {
        this.city.set(city);
    }

    @Override
    public void setDistrict(final String district) {
        this.district.set(district);
    }

    @Override
    public void setStreet(final String street) {
        this.street.set(street);
    }

    @Override
    public void setDetail(final String detail) {
        this.detail.set(detail);
    }

    @Override
    public void setDefaultAddress(final Boolean isDefault) {
        this.defaultAddress.set(isDefault);
    }

    @Override
    public RxProperty<String> getPhone() {
        return phone;
    }

    @Override
    public void setPhone(final String phone) {
        this.phone.set(phone);
    }

    /**
     * Returns 0 because none of the written values is flagged as special contents such as a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.province.get());
        dest.writeString(this.city.get());
        dest.writeString(this.district.get());
        dest.writeString(this.street.get());
        dest.writeString(this.detail.get());
        // The flag travels as an int, 1 for true and 0 for false, which matches the == 1 test in
        // the Parcel constructor.
        dest.writeInt(this.defaultAddress.get() ? 1 : 0);
        dest.writeString(this.phone.get());
    }

    /**
     * Android needs this field to rebuild instances. createFromParcel delegates through
     * parseAddress to the protected constructor, and newArray returns an AddressModel array of the
     * requested size.
     */
    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        public AddressModel parseAddress(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel createFromParcel(Parcel source) {
            return parseAddress(source);
        }

        public AddressModel[] newAddressArray(int size) {
            return new AddressModel[size];
        }

        @Override
        public AddressModel[] newArray(int size) {
            return newAddressArray(size);
        }
    };
}
