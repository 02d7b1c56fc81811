/*
 * Parcelable heart-rate record. Measure id, measuring user id and device code have plain getters
 * and setters. Sound URL, wave, start and end time and heart rate are read as RxProperty values
 * and written with setters. HeartRateConverter reads it through these accessors.
 */
package com.lanbelor.bluetooth.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

public interface IHeartRateModel extends Parcelable{

    RxProperty<String> getSoundUrlProperty();

    void setMeasureId(String measureId);

    String getMeasureId();

    RxProperty<String> getWaveProperty();

    void setSoundUrl(String soundUrl);

    String getMeasureUserId();

    RxProperty<Date> getStartTimeProperty();

    void setStartTime(Date startTime);

    RxProperty<Date> getEndTimeProperty();

    void setEndTime(Date endTime);
    RxProperty<Integer> getHeartRateProperty();

    void setHeartRate(int heartRate);

    String getDeviceCode();

    void setDeviceCode(String deviceCode);

    void setMeasureUserId(String measureUserId);

    void setWave(String wave);
}
