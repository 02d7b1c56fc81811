/*
 * Holds one medicine store: a plain id and six RxProperty strings for name, address, phone, logo,
 * description and business hours text. The logo, description and business hours accessors map onto
 * the fields named businessHours, note and remark, in that order. Parceling writes and reads id,
 * name, address, phone, logo, description and business hours text in that order.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;

import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.ogaclejapan.rx.binding.RxProperty;

import static com.bm.lib.common.android.common.rx.RxProperties.newProperty;

public class MedicineStoreModel implements IMedicineStoreModel {

    /**
     * Unparceling through this CREATOR yields IMedicineStoreModel values backed by
     * MedicineStoreModel.
     */
    public static final Creator<IMedicineStoreModel> CREATOR =
            new Creator<IMedicineStoreModel>() {
                @Override
                public IMedicineStoreModel createFromParcel(Parcel source) {
                    return new MedicineStoreModel(source);
                }

                @Override
                public IMedicineStoreModel[] newArray(int size) {
                    return new MedicineStoreModel[size];
                }
            };

    private String id;
    private RxProperty<String> name = newProperty();
    private RxProperty<String> address = newProperty();
    private RxProperty<String> phone = newProperty();
    private RxProperty<String> businessHours = newProperty();
    private RxProperty<String> note = newProperty();
    private RxProperty<String> remark = newProperty();

    public MedicineStoreModel() {}

    private MedicineStoreModel(Parcel in) {
        setId(in.readString());
        setName(in.readString());
        setAddress(in.readString());
        setPhone(in.readString());

        // setLogo fills the businessHours field, setDescription fills note and
        // setBusinessHoursText fills remark, which are the fifth to seventh values writeToParcel
        // writes.
        setLogo(in.readString());
        setDescription(in.readString());
        setBusinessHoursText(in.readString());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public RxProperty<String> getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name.set(name);
    }

    @Override
    public RxProperty<String> getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address.set(address);
    }

    @Override
    public RxProperty<String> getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone.set(phone);
    }

    @Override
    public RxProperty<String> getLogo() {
        return businessHours;
    }

    @Override
    public void setLogo(String logo) {
        this.businessHours.set(logo);
    }

    @Override
    public RxProperty<String> getDescription() {
        return note;
    }

    @Override
    public void setDescription(String description) {
        this.note.set(description);
    }

    /**
     * Returns remark, the property setBusinessHoursText fills, not the businessHours field that
     * setLogo fills.
     */
    @Override
    public RxProperty<String> getBusinessHours() {
        return remark;
    }

    @Override
    public void setBusinessHoursText(String businessHours) {
        this.remark.set(businessHours);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value is written as is, so a null string goes through writeString as null and comes
     * back null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name.get());
        dest.writeString(address.get());
        dest.writeString(phone.get());
        dest.writeString(businessHours.get());
        dest.writeString(note.get());
        dest.writeString(remark.get());
    }
}
