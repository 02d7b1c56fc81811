/*
 * Holds one heart-rate measurement as input for the presentation layer. The measure id, user id
 * and device code are plain strings, while the start and end times, the rate, the wave text and
 * the sound URL are RxProperty values that views can bind to and that setters update in place.
 * Parcelling goes through the public getters and setters. Eight values are written in a fixed
 * order, and the private Parcel constructor reads them back in that same order.
 */
package com.lanbelor.bluetooth.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * 心率输入模型
 *
 */
public class HeartRateModel implements IHeartRateModel {

    private String id; //原始测量id
    private String uid; //测量状态
    private String pid; //原始设备id
    private RxProperty<Date> startDate = RxProperties.newProperty();
    private RxProperty<Date> endDate = RxProperties.newProperty();
    /**
     * The rate starts at 0 so that writeToParcel's writeInt can unbox it before any setHeartRate
     * call.
     */
    private RxProperty<Integer> heartRate = RxProperty.of(0);
    private RxProperty<String> note = RxProperties.newProperty();
    private RxProperty<String> remark = RxProperties.newProperty();

    /**
     * 获取原始的测量id
     *
     * @return 返回测量原始id
     */
    @Override
    public String getMeasureId() {
        return id;
    }


    /**
     * Returns remark, the property that setSoundUrl fills, while getWaveProperty and setWave use
     * note instead.
     */
    @Override
    public RxProperty<String> getSoundUrlProperty() {
        return remark;
    }

    /**
     * Returns uid as stored by setMeasureUserId.
     */
    @Override
    public String getMeasureUserId() {
        return uid;
    }


    @Override
    public String getDeviceCode() {
        return pid;
    }


    @Override
    public RxProperty<Date> getStartTimeProperty() {
        return startDate;
    }


    @Override
    public RxProperty<Date> getEndTimeProperty() {
        return endDate;
    }


    @Override
    public RxProperty<Integer> getHeartRateProperty() {
        return heartRate;
    }


    @Override
    public RxProperty<String> getWaveProperty() {
        return note;
    }

    @Override
    public void setMeasureId(String measureId) {
        this.id = measureId;
    }

    @Override
    public void setSoundUrl(String soundUrl) {
        remark.set(soundUrl);
    }

    @Override
    public void setMeasureUserId(String measureUserId) {
        this.uid = measureUserId;
    }

    @Override
    public void setDeviceCode(String deviceCode) {
        this.pid = deviceCode;
    }

    @Override
    public void setStartTime(Date startTime) {
        this.startDate.set(startTime);
    }

    @Override
    public void setEndTime(Date endTime) {
        this.endDate.set(endTime);
    }

    @Override
    public void setHeartRate(int heartRate) {
        this.heartRate.set(heartRate);
    }

    @Override
    public void setWave(String wave) {
        this.note.set(wave);
    }

    public HeartRateModel() {
    }

    /**
     * Private, so instances come from a Parcel only through CREATOR. Each read matches a write in
     * writeToParcel: three strings, two longs for the times, an int rate, then the wave and the
     * sound URL. For example, the fourth slot is the start time in milliseconds.
     */
    private HeartRateModel(Parcel in) {
        setMeasureId(in.readString());
        setMeasureUserId(in.readString());
        setDeviceCode(in.readString());
        long tmpStartDate = in.readLong();
        // -1 marks a start time that was null when written, so it is restored as null rather than
        // as a Date.
        setStartTime(tmpStartDate == -1 ? null : new Date(tmpStartDate));
        long tmpEndDate = in.readLong();
        setEndTime(tmpEndDate == -1 ? null : new Date(tmpEndDate));
        setHeartRate(in.readInt());
        setWave(in.readString());
        setSoundUrl(in.readString());
    }

    /**
     * Android's factory for rebuilding instances from a Parcel; newArray leaves each slot null.
     */
    public static final Parcelable.Creator<HeartRateModel> CREATOR = new Parcelable.Creator<HeartRateModel>() {
        @Override
        public HeartRateModel createFromParcel(Parcel source) {
            return new HeartRateModel(source);
        }

        @Override
        public HeartRateModel[] newArray(int size) {
            return new HeartRateModel[size];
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
        dest.writeString(this.getDeviceCode());
        // Null times become -1 because writeLong needs a primitive, and the constructor turns -1
        // back into null.
        dest.writeLong(this.getStartTimeProperty().get() != null ? this.getStartTimeProperty().get().getTime() : -1);
        dest.writeLong(this.getEndTimeProperty().get() != null ? this.getEndTimeProperty().get().getTime() : -1);
        dest.writeInt(this.getHeartRateProperty().get());
        dest.writeString(this.getWaveProperty().get());
        dest.writeString(this.getSoundUrlProperty().get());
    }
}
