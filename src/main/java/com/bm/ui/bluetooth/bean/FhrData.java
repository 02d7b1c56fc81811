/*
 * Holds a run of fetal heart samples with optional start and end times and carries it across
 * Binder as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.bm.ui.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A run of fetal heart samples between startTime and endTime.
 */
public class FhrData implements Parcelable {
    public Date startTime;
    public Date endTime;
    public List<FhrRecord> records = new ArrayList<>();

    public FhrData() {
    }

    protected FhrData(Parcel in) {
        long s = in.readLong();
        long e = in.readLong();
        // A missing time is written as -1, so any negative long read back becomes null.
        startTime = s < 0 ? null : new Date(s);
        endTime = e < 0 ? null : new Date(e);
        records = in.createTypedArrayList(FhrRecord.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime == null ? -1 : startTime.getTime());
        dest.writeLong(endTime == null ? -1 : endTime.getTime());
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FhrData> CREATOR = new Creator<FhrData>() {
        @Override
        public FhrData createFromParcel(Parcel in) {
            return new FhrData(in);
        }

        @Override
        public FhrData[] newArray(int size) {
            return new FhrData[size];
        }
    };
}
