package com.bm.ui.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra BLE description of a device: the characteristic whose notifications carry the data.
 */
public class DeviceBeanExt implements Parcelable {
    /** Lower-case UUID string of the notifying characteristic, or null for all. */
    public String notifyUuid;

    public DeviceBeanExt() {
    }

    protected DeviceBeanExt(Parcel in) {
        notifyUuid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notifyUuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceBeanExt> CREATOR = new Creator<DeviceBeanExt>() {
        @Override
        public DeviceBeanExt createFromParcel(Parcel in) {
            return new DeviceBeanExt(in);
        }

        @Override
        public DeviceBeanExt[] newArray(int size) {
            return new DeviceBeanExt[size];
        }
    };
}
