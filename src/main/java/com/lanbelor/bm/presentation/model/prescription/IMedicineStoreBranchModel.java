/*
 * Declares a parcelable pharmacy branch whose name, address, area, phone, position, distance and
 * business hours are RxProperty values for binding, with a plain String id; area can be read but
 * has no setter here.
 */
package com.lanbelor.bm.presentation.model.prescription;

import android.os.Parcelable;

import com.lanbelor.bm.data.entity.GeoPosition;
import com.ogaclejapan.rx.binding.RxProperty;

public interface IMedicineStoreBranchModel extends Parcelable {

    String getId();

    void setId(String id);

    RxProperty<String> getName();

    void setName(String name);

    RxProperty<String> getAddress();

    void setAddress(String address);

    /** Province, city and district joined. */
    RxProperty<String> getArea();

    RxProperty<String> getPhone();

    void setPhone(String phone);

    RxProperty<GeoPosition> getPosition();

    void setPosition(GeoPosition position);

    /**
     * Distance is held as text rather than as a number.
     */
    RxProperty<String> getDistance();

    void setBusinessHours(String businessHours);

    RxProperty<String> getBusinessHours();

    void setDistance(String distance);
}
