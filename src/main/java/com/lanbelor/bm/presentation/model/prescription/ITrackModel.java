package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * State here is free text, unlike the int status in IExpressModel.
 */
public interface ITrackModel extends Parcelable {//快递信息追踪

    RxProperty<String> getState();

    void setState(String state);

    RxProperty<String> getTime();

    void setTime(String time);

    RxProperty<String> getLocation();

    void setLocation(String location);

    RxProperty<String> getDescription();

    void setDescription(String description);

    /*
     * The data layer (TrackMapper) fills the Option behind a track as id = state, name = time,
     * value = deliveryman, remark = deliverymanMobile, and TrackConverter copies them to state,
     * time, location and description in that order; the delivery screen reads them under these
     * names.
     */
    default RxProperty<String> getDetail() {
        return getState();
    }

    default RxProperty<String> getDeliveryMan() {
        return getLocation();
    }

    default RxProperty<String> getDeliveryManMobile() {
        return getDescription();
    }
}
