package com.lanbelor.bm.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.List;

/**
 * Treatment center (TreatCenterModel) with one attached IDoctorModel, a list of service strings
 * and an open flag.
 */
public interface ITreatCenterModel extends Parcelable {

    String getId();

    RxProperty<String> getName();

    RxProperty<String> getAddress();

    IDoctorModel getDoctor();

    RxProperty<List<String>> getServices();

    RxProperty<String> getPhone();

    RxProperty<Integer> getCapacity();

    RxProperty<Boolean> getOpen();

    void setId(String id);

    void setName(String s);

    void setAddress(String s);

    void setDoctor(IDoctorModel doctorModel);

    void setServices(List<String> list);

    void setPhone(String s);

    void setCapacity(int i);

    void setOpen(boolean b);
}
