/*
 * Holds a patient's Bluetooth measurement input as observable RxProperty values, so a view can
 * bind to the name, serial number, weight, height, measurement date and avatar, while the device
 * id stays a plain string. The setters push values into the existing properties rather than
 * replacing them, so bindings made through the getters keep seeing updates. The class is
 * Parcelable: writeToParcel and the Parcel constructor, reached through CREATOR, must keep the
 * same field order.
 */
package com.lanbelor.bluetooth.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * 病人输入模型
 *
 */
public class BluetoothPatientModel implements IBluetoothPatientModel {

    private String id; //设备原始id
    private RxProperty<String> uid = RxProperties.newProperty(); //病人名字
    private RxProperty<String> pid = RxProperties.newProperty(); //序列号
    /**
     * Weight and height start at 0, so writeToParcel can unbox them into doubles even if no setter
     * has run.
     */
    private RxProperty<Double> weight = RxProperty.of(0D); //体重
    private RxProperty<Double> height = RxProperty.of(0D); //身高

    private RxProperty<Date> date = RxProperties.newProperty(); //测量日期

    private RxProperty<String> avatar = RxProperties.newProperty(); //头像地址

    /**
     * 得到原始的设备id
     */
    @Override
    public String getDeviceName() {
        return id;
    }

    /**
     * Returns pid, the property that setSerialNumber fills, not the id field that getDeviceName
     * and setDeviceName use.
     */
    @Override
    public RxProperty<String> getDeviceNameProperty() {
        return pid;
    }

    @Override
    public RxProperty<String> getPatientNameProperty() {
        // uid holds the patient's name (setPatientName), pid the serial number
        return uid;
    }

    @Override
    public RxProperty<Double> getWeightProperty() {
        return weight;
    }

    @Override
    public RxProperty<Double> getHeightProperty() {
        return height;
    }

    @Override
    public RxProperty<Date> getMeasureTimeProperty() {
        return date;
    }

    /**
     * Stores into the plain id field only, so no property is notified and bound views do not see
     * this change.
     */
    @Override
    public void setDeviceName(String deviceName) {
        this.id = deviceName;
    }

    @Override
    public void setPatientName(String patientName) {
        this.uid.set(patientName);
    }

    @Override
    public void setSerialNumber(String serialNumber) {
        pid.set(serialNumber);
    }

    @Override
    public void setMeasureTime(Date measureTime) {
        date.set(measureTime);
    }

    @Override
    public void setWeight(double weight) {
        this.weight.set(weight);
    }

    @Override
    public void setHeight(double height) {
        this.height.set(height);
    }

    public BluetoothPatientModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: id, two strings, weight,
     * height, the date as a long, then the avatar. Reordering either side shifts every later value.
     */
    protected BluetoothPatientModel(Parcel in) {
        this.id = in.readString();
        this.uid.set(in.readString());
        this.pid.set(in.readString());
        this.weight.set(in.readDouble());
        this.height.set(in.readDouble());
        long tmpDate = in.readLong();
        // A stored -1 marks a date that was null when written; any other value becomes a Date from
        // milliseconds.
        this.date.set(tmpDate == -1 ? null : new Date(tmpDate));
        this.avatar.set(in.readString());
    }

    @Override
    public RxProperty<String> getAvatarProperty() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar.set(avatar);
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel through the protected
     * constructor; newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<BluetoothPatientModel> CREATOR = new Parcelable.Creator<BluetoothPatientModel>() {
        @Override
        public BluetoothPatientModel createFromParcel(Parcel source) {
            return new BluetoothPatientModel(source);
        }

        @Override
        public BluetoothPatientModel[] newArray(int size) {
            return new BluetoothPatientModel[size];
        }
    };

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid.get());
        dest.writeString(this.pid.get());
        dest.writeDouble(this.weight.get());
        dest.writeDouble(this.height.get());
        // A null date is written as -1 because writeLong takes a primitive; the Parcel constructor
        // maps -1 back to null.
        dest.writeLong(this.date.get() != null ? this.date.get().getTime() : -1);
        dest.writeString(this.avatar.get());
    }
}
