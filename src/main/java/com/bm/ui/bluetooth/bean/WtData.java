package com.bm.ui.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.functional.ThrowingSupplier;

import java.util.HashMap;
import java.util.Map;

/**
 * One scale reading: the weight in kg and the body-composition values measured with it.
 */
public class WtData implements Parcelable {
    public double weight;
    /** Body-composition values by name (fat, water, muscle...). */
    public Map<String, Integer> values = new HashMap<>();
    /** Supplies a copy of values; read through CommonUtils.callLogged by the weight screen. */
    public final transient ThrowingSupplier<Map<String, Integer>> extras = () -> new HashMap<>(values);

    public WtData() {
    }

    protected WtData(Parcel in) {
        weight = in.readDouble();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            values.put(in.readString(), in.readInt());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(weight);
        dest.writeInt(values.size());
        for (Map.Entry<String, Integer> e : values.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeInt(e.getValue() == null ? 0 : e.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WtData> CREATOR = new Creator<WtData>() {
        @Override
        public WtData createFromParcel(Parcel in) {
            return new WtData(in);
        }

        @Override
        public WtData[] newArray(int size) {
            return new WtData[size];
        }
    };
}
