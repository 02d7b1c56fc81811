/*
 * Holds a treatment center for display and parceling. Name, description, specialties, image,
 * member count and a recommended flag are bindable properties, while id and the attached doctor
 * are plain references. writeToParcel and the private Parcel constructor handle eight values in
 * one fixed order, and both must change together.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.ArrayList;
import java.util.List;

public class TreatCenterModel implements ITreatCenterModel {
    private String id;
    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<String> description = RxProperties.newProperty();
    private IDoctorModel doctor;
    private RxProperty<List<String>> goodAt = RxProperties.newProperty();
    private RxProperty<String> image = RxProperties.newProperty();
    /**
     * memberCount is written with writeValue, so it may be left unset when the object is parceled.
     */
    private RxProperty<Integer> memberCount = RxProperties.newProperty();
    /**
     * recommended starts false, and writeToParcel relies on it being non-null.
     */
    private RxProperty<Boolean> recommended = RxProperty.of(false);

    /**
     * Typed to ITreatCenterModel, so the objects it returns are seen through the interface even
     * though each is a TreatCenterModel.
     */
    public static final Parcelable.Creator<ITreatCenterModel> CREATOR = new Parcelable.Creator<ITreatCenterModel>() {
        public ITreatCenterModel createFromParcel(Parcel source) {
            return new TreatCenterModel(source);
        }

        public ITreatCenterModel[] newArray(int size) {
            return new TreatCenterModel[size];
        }
    };

    public TreatCenterModel() {
    }

    private TreatCenterModel(Parcel parcel) {
        setId(parcel.readString());
        setName(parcel.readString());
        setDescription(parcel.readString());
        // Uses IDoctorModel's class loader to locate the concrete doctor class named in the
        // parcel. A null doctor written by writeParcelable reads back as null.
        setDoctor((IDoctorModel) parcel.readParcelable(IDoctorModel.class.getClassLoader()));
        // readStringList fills the list it is given, so goodAt ends up holding a fresh non-null
        // ArrayList after unparceling rather than the sender's list object.
        List<String> list = new ArrayList<>();
        parcel.readStringList(list);
        setGoodAt(list);
        setImage(parcel.readString());
        // The value is cast rather than unboxed, so a null read here is stored as is instead of
        // throwing; setMemberCount only ever supplies non-null values.
        memberCount.set((Integer) parcel.readValue(Integer.class.getClassLoader()));
        // The flag travels as an int: writeToParcel sends 1 for true and 0 for false, and any
        // non-zero value reads back as true.
        setRecommended(parcel.readInt() != 0);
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
    public RxProperty<String> getDescription() {
        return description;
    }

    @Override
    public IDoctorModel getDoctor() {
        return doctor;
    }

    @Override
    public RxProperty<List<String>> getGoodAt() {
        return goodAt;
    }

    @Override
    public RxProperty<String> getImage() {
        return image;
    }

    @Override
    public RxProperty<Integer> getMemberCount() {
        return memberCount;
    }

    @Override
    public RxProperty<Boolean> getRecommended() {
        return recommended;
    }

    @Override
    public void setId(String id) {
        // id is a plain field, so changing it notifies no observers, unlike the property-backed
        // fields.
        this.id = id;
    }

    @Override
    public void setName(String s) {
        name.set(s);
    }

    @Override
    public void setDescription(String s) {
        description.set(s);
    }

    @Override
    public void setDoctor(IDoctorModel doctorModel) {
        this.doctor = doctorModel;
    }

    @Override
    public void setGoodAt(List<String> list) {
        goodAt.set(list);
    }

    @Override
    public void setImage(String s) {
        image.set(s);
    }

    @Override
    public void setMemberCount(int i) {
        memberCount.set(i);
    }

    @Override
    public void setRecommended(boolean b) {
        recommended.set(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name.get());
        parcel.writeString(description.get());
        parcel.writeParcelable(doctor, i);
        parcel.writeStringList(goodAt.get());
        parcel.writeString(image.get());
        parcel.writeValue(memberCount.get());
        parcel.writeInt(recommended.get() ? 1 : 0);
    }
}
