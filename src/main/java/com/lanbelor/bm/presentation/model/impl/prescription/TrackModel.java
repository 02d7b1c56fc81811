/*
 * Holds one shipment tracking entry as four observable text properties and copies them through a
 * Parcel in the order state, time, location, description. The interface accessors are backed by
 * fields with other names: state by trackNo, time by courier and description by statusText. The
 * public fields and the accessors therefore reach the same values.
 */
package com.lanbelor.bm.presentation.model.impl.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.prescription.ITrackModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class TrackModel implements ITrackModel {

    public TrackModel() {
    }

    /**
     * Uses the setters so each value lands in the property its getter returns; the read order
     * matches writeToParcel.
     */
    private TrackModel(Parcel in) {
        setState(in.readString());
        setTime(in.readString());
        setLocation(in.readString());
        setDescription(in.readString());
    }

    /**
     * Typed on ITrackModel, so lists of the interface can be filled from a Parcel.
     */
    public static final Parcelable.Creator<ITrackModel> CREATOR = new Parcelable.Creator<ITrackModel>() {
        @Override
        public ITrackModel createFromParcel(Parcel in) {
            return new TrackModel(in);
        }

        @Override
        public ITrackModel[] newArray(int size) {
            return new TrackModel[size];
        }
    };

    /**
     * These fields are public and not final; reassigning one leaves views bound to the old
     * instance without further updates.
     */
    public RxProperty<String> trackNo = RxProperties.newProperty();
    public RxProperty<String> courier = RxProperties.newProperty();
    public RxProperty<String> location = RxProperties.newProperty();
    public RxProperty<String> statusText = RxProperties.newProperty();

    @Override
    public RxProperty<String> getState() {
        return trackNo;
    }

    @Override
    public void setState(String state) {
        // Writes into the existing property so views bound through getState see the change.
        this.trackNo.set(state);
    }

    @Override
    public RxProperty<String> getTime() {
        return courier;
    }

    @Override
    public void setTime(String time) {
        this.courier.set(time);
    }

    @Override
    public RxProperty<String> getLocation() {
        return location;
    }

    @Override
    public void setLocation(String location) {
        this.location.set(location);
    }

    @Override
    public RxProperty<String> getDescription() {
        return statusText;
    }

    @Override
    public void setDescription(String description) {
        this.statusText.set(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // trackNo carries the state and courier carries the time; keep this order aligned with the
        // Parcel constructor.
        parcel.writeString(this.trackNo.get());
        parcel.writeString(this.courier.get());
        parcel.writeString(this.location.get());
        parcel.writeString(this.statusText.get());
    }
}
