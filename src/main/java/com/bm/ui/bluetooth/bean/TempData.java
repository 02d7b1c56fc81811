/*
 * Wraps a single temperature value behind a getter and setter and parcels it as one double, so the
 * Parcel constructor and writeToParcel stay a matched pair.
 */
package com.bm.ui.bluetooth.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One thermometer reading in degrees Celsius.
 */
public class TempData implements Parcelable {
    private double temperature;

    public TempData() {
    }

    public TempData(double temperature) {
        this.temperature = temperature;
    }

    protected TempData(Parcel in) {
        // Must read exactly the one double that writeToParcel writes; adding a field means
        // changing both in the same order.
        temperature = in.readDouble();
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(temperature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TempData> CREATOR = new Creator<TempData>() {
        @Override
        public TempData createFromParcel(Parcel in) {
            return new TempData(in);
        }

        @Override
        public TempData[] newArray(int size) {
            return new TempData[size];
        }
    };
}
