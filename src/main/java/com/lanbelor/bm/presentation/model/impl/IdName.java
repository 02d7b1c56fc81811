/*
 * Represents a named node in a tree that can be passed between Android components as a Parcelable.
 * writeToParcel emits id, name and the child list in that order, and the Parcel constructor reads
 * them back in the same order through CREATOR. Children are themselves IdName values, so writing
 * and reading recurse down the tree.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class IdName implements Parcelable {

    private String id;

    /**
     * name starts as an empty string, so a node built with the no-arg constructor prints an empty
     * name in toString.
     */
    private RxProperty<String> name = RxProperty.of("");

    private List<IdName> children;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<IdName> CREATOR = new Creator<IdName>() {

        @Override
        public IdName createFromParcel(Parcel parcel) {
            return new IdName(parcel);
        }

        @Override
        public IdName[] newArray(int i) {
            return new IdName[i];
        }
    };

    public IdName() {
    }

    protected IdName(Parcel parcel) {
        id = parcel.readString();
        name.set(parcel.readString());
        // Reuses CREATOR for each element, so nested children are rebuilt by this same
        // constructor. This read must stay aligned with writeTypedList in writeToParcel.
        children = parcel.createTypedArrayList(CREATOR);
    }

    public IdName(String id, String name) {
        this.id = id;
        this.name.set(name);
    }

    public IdName(String id, String name, List<IdName> children) {
        this.id = id;
        this.name.set(name);
        this.children = children;
    }

    public String getId() {
        return id;
    }

    public RxProperty<String> getName() {
        return name;
    }

    public List<IdName> getChildren() {
        return children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public void setChildren(List<IdName> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name.get());
        parcel.writeTypedList(children);
    }

    @Override
    public String toString() {
        return "IdName{" +
                "id=" + id +
                ", name=" + name.get() +
                ", child=" + children +
                '}';
    }
}
