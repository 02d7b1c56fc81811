/*
 * Represents one node in a tree of named areas whose children are areas too. Both the name and the
 * child list are held in RxProperty values, and they are carried across Parcels recursively.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class AreaModel implements IAreaModel {

    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<List<IAreaModel>> children = RxProperties.newProperty();

    public AreaModel() {

    }

    private AreaModel(Parcel in) {
        this.setName(in.readString());
        // Rebuilds the children by calling CREATOR for each element, which recurses into this
        // constructor at every level of the tree; a list written as null comes back null.
        this.setChildren(in.createTypedArrayList(CREATOR));
    }

    @Override
    public RxProperty<String> getName() {
        return this.name;
    }

    @Override
    public RxProperty<List<IAreaModel>> getChildren() {
        return this.children;
    }

    @Override
    public void setName(String name) {
        this.name.set(name);
    }

    @Override
    public void setChildren(List<IAreaModel> children) {
        this.children.set(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name.get());
        dest.writeTypedList(this.children.get());
    }

    public static final Parcelable.Creator<IAreaModel> CREATOR = new Parcelable.Creator<IAreaModel>() {
        public IAreaModel parseArea(Parcel in) {
            return new AreaModel(in);
        }

        @Override
        public IAreaModel createFromParcel(Parcel source) {
            return parseArea(source);
        }

        public IAreaModel[] newAreaArray(int size) {
            // Creates an AreaModel array, so only AreaModel elements can be stored in it even
            // though the return type is IAreaModel.
            return new AreaModel[size];
        }

        @Override
        public IAreaModel[] newArray(int size) {
            return newAreaArray(size);
        }
    };
}
