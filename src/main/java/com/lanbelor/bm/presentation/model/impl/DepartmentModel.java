/*
 * Holds one department in a tree of departments. Name, code and sort order are RxProperty values,
 * and the sub-departments sit in an RxList that stays the same instance for the object's whole
 * life. Only name, sort order, children and code are carried through a Parcel, in that order, with
 * the children rebuilt recursively through CREATOR. The doctor count and icon live only in memory.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IDepartmentModel;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public class DepartmentModel implements IDepartmentModel {

    private RxProperty<String> name = RxProperties.newProperty();
    private RxProperty<String> code = RxProperties.newProperty();
    private RxProperty<Integer> sortOrder = RxProperty.of(0);
    /**
     * Never replaced: setChildren empties and refills this same list, so anyone holding the RxList
     * from getChildren keeps seeing its current contents.
     */
    private RxList<IDepartmentModel> children = RxList.create();
    /**
     * Display-only values; they are not written to the Parcel.
     */
    private RxProperty<Integer> doctorCount = RxProperty.of(0);
    private RxProperty<ViewActions.LayoutSize> icon = RxProperties.newProperty();

    public DepartmentModel() {
    }

    private DepartmentModel(Parcel in) {
        this.setName(in.readString());
        this.setSortOrder(in.readInt());
        // CREATOR rebuilds each child, recursing through this constructor level by level, and
        // setChildren then copies the result into the RxList.
        this.setChildren(in.createTypedArrayList(CREATOR));
        this.setCode(in.readString());
    }

    @Override
    public RxProperty<String> getName() {
        return this.name;
    }

    @Override
    public RxList<IDepartmentModel> getChildren() {
        return this.children;
    }

    @Override
    public RxProperty<String> getCode() {
        return this.code;
    }

    @Override
    public RxProperty<Integer> getSortOrder() {
        return sortOrder;
    }

    @Override
    public void setName(String name) {
        this.name.set(name);
    }

    @Override
    public void setChildren(List<IDepartmentModel> children) {
        // Clearing first makes the call a full replacement, so a list that
        // CommonUtils.isEmptyCollection reports as empty leaves no children rather than keeping
        // the old ones.
        this.children.clear();
        if (!CommonUtils.isEmptyCollection(children)) {
            this.children.addAll(children);
        }
    }

    @Override
    public void setCode(String code) {
        this.code.set(code);
    }

    @Override
    public void setSortOrder(Integer sortOrder) {
        this.sortOrder.set(sortOrder);
    }

    @Override
    public RxProperty<Integer> getDoctorCount() {
        return doctorCount;
    }

    @Override
    public RxProperty<ViewActions.LayoutSize> getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name.get());
        dest.writeInt(this.sortOrder.get());
        // The RxList is written directly as the typed list, so each child's own writeToParcel runs
        // in turn.
        dest.writeTypedList(this.children);
        dest.writeString(this.code.get());
    }

    public static final Parcelable.Creator<IDepartmentModel> CREATOR = new Parcelable.Creator<IDepartmentModel>() {
        public IDepartmentModel parseDepartment(Parcel in) {
            return new DepartmentModel(in);
        }

        @Override
        public IDepartmentModel createFromParcel(Parcel source) {
            return parseDepartment(source);
        }

        public IDepartmentModel[] newDepartmentArray(int size) {
            return new DepartmentModel[size];
        }

        @Override
        public IDepartmentModel[] newArray(int size) {
            return newDepartmentArray(size);
        }
    };
}
