/*
 * Contract for a parcelable area node that has an observable name and an observable list of child
 * areas of the same type.
 */
package com.lanbelor.bm.presentation.model.impl;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

public interface IAreaModel extends Parcelable {

    RxProperty<String> getName();

    void setName(final String name);

    void setChildren(final List<IAreaModel> area);

    RxProperty<List<IAreaModel>> getChildren();
}
