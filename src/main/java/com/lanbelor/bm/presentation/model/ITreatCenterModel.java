package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Treatment center with one attached IDoctorModel, a list of image strings and an open flag. Level
 * is set as an int and observed as Integer.
 */
public interface ITreatCenterModel extends Parcelable {

    void setLevel(int level);

    RxProperty<String> addressProperty();

    IDoctorModel getDoctor();

    String getName();

    void setAddress(String address);

    void setIntro(String intro);

    void setDoctor(IDoctorModel doctor);

    void setCity(String city);

    void setImages(List<String> images);

    RxProperty<String> nameProperty();

    RxProperty<List<String>> imagesProperty();

    void setPhone(String phone);

    RxProperty<String> phoneProperty();

    void setOpen(boolean Open);

    RxProperty<Integer> levelProperty();

    RxProperty<Boolean> openProperty();
}
