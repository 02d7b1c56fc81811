package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Disease entry. displayName has a setter only, and name is readable both plain and observable.
 */
public interface IDiseaseModel extends Parcelable {

    void setDisplayName(String displayName);

    RxProperty<String> nameProperty();

    void setName(String name);

    RxProperty<String> codeProperty();

    void setCode(String code);

    String getName();
}
