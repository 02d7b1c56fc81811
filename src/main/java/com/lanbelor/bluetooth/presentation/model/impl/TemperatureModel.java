/*
 * Holds one body-temperature measurement for the presentation layer. The measure id, user id and
 * remark are plain strings, and the start time, end time, numeric temperature and its raw text are
 * bindable RxProperty values. Times are kept as long values rather than Date, so parcelling writes
 * them directly with no null marker. writeToParcel and the private Parcel constructor pass seven
 * values in the same order through the getters and setters.
 */
package com.lanbelor.bluetooth.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bluetooth.presentation.model.ITemperatureModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * 体温输入模型
 *
 */
public class TemperatureModel implements ITemperatureModel {

    private String id; //原始测量id
    private String uid; //单位
    private String pid; //备注1
    /**
     * The start and end times and the temperature begin at 0, so writeToParcel can unbox them with
     * no null check.
     */
    private RxProperty<Long> startTime = RxProperty.of(0L);
    private RxProperty<Long> endTime = RxProperty.of(0L);
    private RxProperty<Double> temperature = RxProperty.of(0D);
    private RxProperty<String> note = RxProperties.newProperty(); //raw temperature text

    /**
     * 得到原始的测量id
     */
    @Override
    public String getMeasureId() {
        return id;
    }

    @Override
    public String getMeasureUserId() {
        return uid;
    }

    @Override
    public String getRemark() {
        return pid;
    }

    @Override
    public RxProperty<Long> getStartTimeProperty() {
        return startTime;
    }

    @Override
    public RxProperty<Long> getEndTimeProperty() {
        return endTime;
    }

    @Override
    public RxProperty<Double> getTemperatureProperty() {
        return temperature;
    }

    /**
     * Returns note, which setRawTemperature fills. The numeric value is held separately in
     * temperature, and this class does not keep the two in step.
     */
    @Override
    public RxProperty<String> getRawTemperatureProperty() {
        return note;
    }

    @Override
    public void setMeasureId(String measureId) {
        this.id = measureId;
    }

    @Override
    public void setMeasureUserId(String measureUserId) {
        this.uid = measureUserId;
    }

    @Override
    public void setRemark(String remark) {
        this.pid = remark;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime.set(startTime);
    }

    @Override
    public void setEndTime(long endTime) {
        this.endTime.set(endTime);
    }

    @Override
    public void setTemperature(double temperature) {
        this.temperature.set(temperature);
    }

    @Override
    public void setRawTemperature(String rawTemperature) {
        note.set(rawTemperature);
    }

    public TemperatureModel() {
    }

    /**
     * Reads in writeToParcel's order: three strings, two longs, one double, then one string.
     * Swapping two reads of the same type, such as the two times, would not fail but would
     * silently exchange the values.
     */
    private TemperatureModel(Parcel in) {
        setMeasureId(in.readString());
        setMeasureUserId(in.readString());
        setRemark(in.readString());
        setStartTime(in.readLong());
        setEndTime(in.readLong());
        setTemperature(in.readDouble());
        setRawTemperature(in.readString());
    }

    /**
     * Android's factory for rebuilding instances through the private constructor; newArray leaves
     * each slot null.
     */
    public static final Parcelable.Creator<TemperatureModel> CREATOR = new Parcelable.Creator<TemperatureModel>() {
        @Override
        public TemperatureModel createFromParcel(Parcel source) {
            return new TemperatureModel(source);
        }

        @Override
        public TemperatureModel[] newArray(int size) {
            return new TemperatureModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getMeasureId());
        dest.writeString(this.getMeasureUserId());
        dest.writeString(this.getRemark());
        dest.writeLong(this.getStartTimeProperty().get());
        dest.writeLong(this.getEndTimeProperty().get());
        dest.writeDouble(this.getTemperatureProperty().get());
        dest.writeString(this.getRawTemperatureProperty().get());
    }
}
