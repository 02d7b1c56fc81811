/*
 * Holds one branch of a medicine store: a plain id plus name, address, area, phone, geographic
 * position, business hours and a distance string, each in an RxProperty. The distance accessors
 * getDistance and setDistance go through the field named note. The Parcel round trip writes and
 * reads id, name, address, phone, position, business hours, distance and area in that order. The
 * position is carried as a Serializable.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;

import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreBranchModel;
import com.ogaclejapan.rx.binding.RxProperty;

import static com.bm.lib.common.android.common.rx.RxProperties.newProperty;

public class MedicineStoreBranchModel implements IMedicineStoreBranchModel {

    public static final Creator<IMedicineStoreBranchModel> CREATOR =
            new Creator<IMedicineStoreBranchModel>() {
                @Override
                public IMedicineStoreBranchModel createFromParcel(Parcel source) {
                    return new MedicineStoreBranchModel(source);
                }

                @Override
                public IMedicineStoreBranchModel[] newArray(int size) {
                    return new MedicineStoreBranchModel[size];
                }
            };

    private RxProperty<String> name = newProperty();
    private RxProperty<String> address = newProperty();
    /**
     * area is final and has no setter here; apart from the Parcel constructor, its value can be
     * set only through the property that getArea returns.
     */
    private final RxProperty<String> area = newProperty();
    private RxProperty<String> phone = newProperty();
    private RxProperty<GeoPosition> position = newProperty();
    private RxProperty<String> businessHours = newProperty();
    private RxProperty<String> note = newProperty();

    private String id;

    public MedicineStoreBranchModel() {}

    private MedicineStoreBranchModel(Parcel in) {
        id = in.readString();
        setName(in.readString());
        setAddress(in.readString());
        setPhone(in.readString());
        // readSerializable yields a plain Serializable that is cast back to GeoPosition; a null
        // position written at this slot reads back as null.
        setPosition((GeoPosition) in.readSerializable());
        setBusinessHours(in.readString());
        // setDistance stores into note, the seventh value writeToParcel writes, so the distance
        // survives the round trip.
        setDistance(in.readString());
        // Read last to match area's last place in writeToParcel.
        area.set(in.readString());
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
    public RxProperty<String> getArea() {
        return area;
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
    public RxProperty<GeoPosition> getPosition() {
        return position;
    }

    @Override
    public void setPosition(GeoPosition position) {
        this.position.set(position);
    }

    @Override
    public RxProperty<String> getBusinessHours() {
        return businessHours;
    }

    @Override
    public void setBusinessHours(String businessHours) {
        this.businessHours.set(businessHours);
    }

    @Override
    public RxProperty<String> getDistance() {
        return note;
    }

    @Override
    public void setDistance(String distance) {
        this.note.set(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name.get());
        dest.writeString(address.get());
        dest.writeString(phone.get());
        // The position goes through Java serialization, so GeoPosition and everything it
        // references must be Serializable.
        dest.writeSerializable(position.get());
        dest.writeString(businessHours.get());
        dest.writeString(note.get());
        dest.writeString(area.get());
    }
}
