/*
 * Parcelable contract for a patient measurement tied to a device. Device name, patient name,
 * weight, height, measure time and avatar are each observed through an RxProperty and changed with
 * a setter. Only device name also has a plain getter, and serial number can only be set.
 */
package com.lanbelor.bluetooth.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

public interface IBluetoothPatientModel extends Parcelable {

    RxProperty<String> getDeviceNameProperty();

    String getDeviceName();

    RxProperty<String> getPatientNameProperty();

    RxProperty<Double> getWeightProperty();

    RxProperty<Double> getHeightProperty();

    RxProperty<Date> getMeasureTimeProperty();

    void setWeight(double weight);

    void setHeight(double height);

    void setDeviceName(String deviceName);

    void setPatientName(String patientName);

    void setSerialNumber(String serialNumber);

    void setMeasureTime(Date measureTime);

    /** Address of the patient's picture. */
    RxProperty<String> getAvatarProperty();

    void setAvatar(String avatar);
}
