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

    /*
     * The data layer (TrackMapper) fills the Option behind a track as id = state, name = time,
     * value = deliveryman, remark = deliverymanMobile, and TrackConverter copies them to time, status,
     * location and description in that order; the delivery screen reads them under these names.
     */
    default RxProperty<String> getDetail() {
        return getTime();
    }

    default RxProperty<String> getDeliveryMan() {
        return getLocation();
    }

    default RxProperty<String> getDeliveryManMobile() {
        return getDescription();
    }
}
