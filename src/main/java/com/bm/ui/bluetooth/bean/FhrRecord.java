/*
 * Pairs one heart rate with its audio bytes and moves them across Binder as a Parcelable, reading
 * back rate then audio in the order writeToParcel writes them.
 */
package com.bm.ui.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One fetal heart sample: the rate and the sound bytes recorded with it.
 */
public class FhrRecord implements Parcelable {
    public int rate;
    public byte[] audio;

    public FhrRecord() {
    }

    protected FhrRecord(Parcel in) {
        rate = in.readInt();
        // createByteArray returns null when a null audio array was written, so audio can come back
        // null.
        audio = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rate);
        dest.writeByteArray(audio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FhrRecord> CREATOR = new Creator<FhrRecord>() {
        @Override
        public FhrRecord createFromParcel(Parcel in) {
            return new FhrRecord(in);
        }

        @Override
        public FhrRecord[] newArray(int size) {
            return new FhrRecord[size];
        }
    };
}
