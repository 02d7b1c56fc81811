package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Status here is free text, unlike the int status in IExpressModel.
 */
public interface ITrackModel extends Parcelable {//快递信息追踪

    RxProperty<String> getTime();

    void setTime(String time);

    RxProperty<String> getStatus();

    void setStatus(String status);

    RxProperty<String> getLocation();

    void setLocation(String location);

    RxProperty<String> getDescription();

    void setDescription(String description);
}
