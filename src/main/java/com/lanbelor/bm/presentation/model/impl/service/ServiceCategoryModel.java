/*
 * Holds a service category as four observable strings and passes them through a Parcel. It has no
 * Parcel constructor: CREATOR builds an empty model and fills it through the setters. Field names
 * and accessor names are crossed, so getName and setName use the id field, and getCode and setCode
 * use the name field.
 */
package com.lanbelor.bm.presentation.model.impl.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.service.IServiceCategoryModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class ServiceCategoryModel implements IServiceCategoryModel {
    private RxProperty<String> id = RxProperties.newProperty();
    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<String> icon = RxProperties.newProperty();
    private RxProperty<String> description = RxProperties.newProperty();

    @Override
    public RxProperty<String> getName() {
        return id;
    }

    @Override
    public RxProperty<String> getCode() {
        return name;
    }

    @Override
    public RxProperty<String> getIcon() {
        return icon;
    }

    @Override
    public RxProperty<String> getDescription() {
        return description;
    }

    @Override
    public void setName(String name) {
        id.set(name);
    }

    @Override
    public void setCode(String code) {
        this.name.set(code);
    }

    @Override
    public void setIcon(String icon) {
        this.icon.set(icon);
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
        // The id field, which holds the value given to setName, is written first. CREATOR reads it
        // back with setName, so the crossed mapping stays consistent across the round trip.
        dest.writeString(id.get());
        dest.writeString(name.get());
        dest.writeString(icon.get());
        dest.writeString(description.get());
    }

    public static final Parcelable.Creator<ServiceCategoryModel> CREATOR = new Parcelable.Creator<ServiceCategoryModel>() {
        @Override
        public ServiceCategoryModel createFromParcel(Parcel source) {
            // The four reads follow the write order: setName gets the id slot, setCode gets the
            // name slot, then icon and description follow.
            ServiceCategoryModel model = new ServiceCategoryModel();
            model.setName(source.readString());
            model.setCode(source.readString());
            model.setIcon(source.readString());
            model.setDescription(source.readString());
            return model;
        }

        @Override
        public ServiceCategoryModel[] newArray(int size) {
            return new ServiceCategoryModel[size];
        }
    };

}
