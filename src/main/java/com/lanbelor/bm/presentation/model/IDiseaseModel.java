/*
 * Only the id is a plain String; name and description are read as RxProperty wrappers, each with a
 * matching plain setter.
 */
package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Disease entry (DiseaseModel): id, observable name and description.
 */
public interface IDiseaseModel extends Parcelable {

    String getId();

    RxProperty<String> getName();

    RxProperty<String> getDescription();

    void setId(String id);

    void setName(String name);

    void setDescription(String description);
}
