/*
 * Measure id, measuring user id and remark are plain values, while start time, end time,
 * temperature and raw temperature are observed through RxProperty. The raw temperature is a String
 * kept beside the double, and TemperatureConverter fills it from the DTO's unit field.
 */
package com.lanbelor.bluetooth.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Parcelable temperature model. Start and end times are long values here, not Date.
 */
public interface ITemperatureModel extends Parcelable {

    void setMeasureId(String measureId);

    String getMeasureId();

    RxProperty<String> getRawTemperatureProperty();

    void setMeasureUserId(String measureUserId);

    String getMeasureUserId();

    RxProperty<Long> getStartTimeProperty();

    void setStartTime(long startTime);

    RxProperty<Long> getEndTimeProperty();

    void setEndTime(long endTime);
    RxProperty<Double> getTemperatureProperty();

    void setTemperature(double temperature);

    void setRawTemperature(String rawTemperature);

    void setRemark(String remark);

    String getRemark();
}
