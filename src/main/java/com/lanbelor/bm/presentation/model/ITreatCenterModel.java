/*
 * Declares a treatment center whose id and doctor are plain values and whose other fields are
 * RxProperty wrappers set from plain values; the good-at tags are one List that setGoodAt replaces
 * whole.
 */
package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Treatment center (TreatCenterModel) with one attached IDoctorModel, a list of good-at tags and
 * a recommended flag.
 */
public interface ITreatCenterModel extends Parcelable {

    String getId();

    RxProperty<String> getName();

    RxProperty<String> getDescription();

    IDoctorModel getDoctor();

    RxProperty<List<String>> getGoodAt();

    RxProperty<String> getImage();

    RxProperty<Integer> getMemberCount();

    RxProperty<Boolean> getRecommended();

    void setId(String id);

    void setName(String s);

    void setDescription(String s);

    void setDoctor(IDoctorModel doctorModel);

    void setGoodAt(List<String> list);

    void setImage(String s);

    /**
     * Member count and the recommended flag take primitives, so neither can be set to null.
     */
    void setMemberCount(int i);

    void setRecommended(boolean b);
}
