/*
 * Holds one disease entry, a plain id plus an observable name and description, and moves it
 * through Android Parcels as three strings in the order id, name, description.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class DiseaseModel implements IDiseaseModel {

    /**
     * Kept as a plain string, not an observable property, and written first in the Parcel.
     */
    private String id;
    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<String> description = RxProperties.newProperty();

    public DiseaseModel() {
    }

    /**
     * Goes through the setters so that name and description land in the properties created when
     * the fields were initialised; the read order must match writeToParcel.
     */
    private DiseaseModel(Parcel in) {
        this.setId(in.readString());
        this.setName(in.readString());
        this.setDescription(in.readString());
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public RxProperty<String> getName() {
        return this.name;
    }

    @Override
    public RxProperty<String> getDescription() {
        return this.description;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name.set(name);
    }

    @Override
    public void setDescription(String description) {
        this.description.set(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name.get());
        dest.writeString(this.description.get());
    }

    /**
     * Typed as a Creator of IDiseaseModel so callers can unmarshal through the interface.
     * createFromParcel builds a DiseaseModel via parseDisease, and newArray returns a DiseaseModel
     * array, which accepts only DiseaseModel elements.
     */
    public static final Parcelable.Creator<IDiseaseModel> CREATOR = new Parcelable.Creator<IDiseaseModel>() {
        public IDiseaseModel parseDisease(Parcel in) {
            return new DiseaseModel(in);
        }

        @Override
        public IDiseaseModel createFromParcel(Parcel source) {
            return parseDisease(source);
        }

        public IDiseaseModel[] newDiseaseArray(int size) {
            return new DiseaseModel[size];
        }

        @Override
        public IDiseaseModel[] newArray(int size) {
            return newDiseaseArray(size);
        }
    };
}
