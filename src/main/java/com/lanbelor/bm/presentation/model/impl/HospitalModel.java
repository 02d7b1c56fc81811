/*
 * Holds a hospital's details, its departments and its geographic position, both for display and
 * for passing through Android Parcels. The id is a plain string and every other value is an
 * RxProperty; description and position are final, so those property objects live for the object's
 * whole life. The Parcel constructor and writeToParcel share one order of eleven values. These are
 * nine strings, then a typed list of departments rebuilt by DepartmentModel.CREATOR, then the
 * position written as a tagged value.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.GeoPosition;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class HospitalModel implements IHospitalModel {

    /**
     * Plain string, outside the observable properties, and written first.
     */
    private String id;
    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<String> address = RxProperties.newProperty();
    private RxProperty<String> phone = RxProperties.newProperty();
    private RxProperty<String> website = RxProperties.newProperty();
    private RxProperty<String> fax = RxProperties.newProperty();
    private RxProperty<String> level = RxProperties.newProperty();
    private RxProperty<String> introduction = RxProperties.newProperty();
    /**
     * Final like position; only its contents change, through setDescription.
     */
    private final RxProperty<String> description = RxProperties.newProperty();
    /**
     * After a Parcel round trip this holds an ArrayList of DepartmentModel objects, or null if
     * null was written.
     */
    private RxProperty<List<IDepartmentModel>> departments = RxProperties.newProperty();
    /**
     * GeoPosition has no dedicated write call; writeValue and readValue carry it together with a
     * type tag.
     */
    private final RxProperty<GeoPosition> position = RxProperties.newProperty();

    public HospitalModel() {
    }

    /**
     * Field order is id, name, address, phone, website, fax, level, introduction, description, departments,
     * position.
     * This differs from the getter order; keep both this constructor and writeToParcel in this
     * order.
     */
    private HospitalModel(Parcel in) {
        this.setId(in.readString());
        this.setName(in.readString());
        this.setAddress(in.readString());
        this.setPhone(in.readString());
        this.setWebsite(in.readString());
        this.setFax(in.readString());
        this.setLevel(in.readString());
        this.setIntroduction(in.readString());
        this.setDescription(in.readString());
        // DepartmentModel.CREATOR rebuilds each department and, recursively, that department's
        // children.
        this.setDepartments(in.createTypedArrayList(DepartmentModel.CREATOR));
        // readValue uses GeoPosition's class loader to resolve the stored type. The result is then
        // cast, so a value of another type written at this position would fail here.
        this.position.set((GeoPosition) in.readValue(GeoPosition.class.getClassLoader()));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RxProperty<String> getName() {
        return name;
    }

    @Override
    public RxProperty<String> getAddress() {
        return address;
    }

    @Override
    public RxProperty<String> getLevel() {
        return level;
    }

    @Override
    public RxProperty<String> getIntroduction() {
        return introduction;
    }

    @Override
    public RxProperty<String> getPhone() {
        return phone;
    }

    @Override
    public RxProperty<String> getWebsite() {
        return website;
    }

    @Override
    public RxProperty<String> getFax() {
        return fax;
    }


    @Override
    public RxProperty<List<IDepartmentModel>> getDepartments() {
        return departments;
    }

    @Override
    public RxProperty<GeoPosition> getPosition() {
        return position;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name.set(name);
    }

    @Override
    public void setAddress(String address) {
        this.address.set(address);
    }

    @Override
    public void setLevel(String level) {
        this.level.set(level);
    }

    @Override
    public void setIntroduction(String introduction) {
        this.introduction.set(introduction);
    }

    @Override
    public RxProperty<String> getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description.set(description);
    }

    @Override
    public void setPhone(String phone) {
        this.phone.set(phone);
    }

    @Override
    public void setWebsite(String website) {
        this.website.set(website);
    }

    @Override
    public void setFax(String fax) {
        this.fax.set(fax);
    }

    @Override
    public void setDepartments(final List<IDepartmentModel> departments) {
        this.departments.set(departments);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name.get());
        dest.writeString(this.address.get());
        dest.writeString(this.phone.get());
        dest.writeString(this.website.get());
        dest.writeString(this.fax.get());
        dest.writeString(this.level.get());
        dest.writeString(this.introduction.get());
        dest.writeString(this.description.get());
        // writeTypedList calls each department's writeToParcel in turn, and a null list is
        // recorded as null.
        dest.writeTypedList(this.departments.get());
        // Also accepts null, which readValue returns as null.
        dest.writeValue(this.position.get());
    }

    /**
     * Typed on the concrete HospitalModel, so createFromParcel and newArray need no cast;
     * readParcelable in DoctorModel finds this static field through reflection.
     */
    public static final Parcelable.Creator<HospitalModel> CREATOR = new Parcelable.Creator<HospitalModel>() {
        public HospitalModel parseHospital(Parcel in) {
            return new HospitalModel(in);
        }

        @Override
        public HospitalModel createFromParcel(Parcel source) {
            return parseHospital(source);
        }

        public HospitalModel[] newHospitalArray(int size) {
            return new HospitalModel[size];
        }

        @Override
        public HospitalModel[] newArray(int size) {
            return newHospitalArray(size);
        }
    };
}
