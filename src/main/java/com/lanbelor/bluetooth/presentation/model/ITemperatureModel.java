package com.lanbelor.bluetooth.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Parcelable temperature model. Start and end times are long values here, not Date; the unit can
 * be read directly or through its property.
 */
public interface ITemperatureModel extends Parcelable {

    void setMeasureId(String measureId);

    String getMeasureId();

    RxProperty<String> getUnitProperty();

    void setUnit(String unit);

    String getUnit();

    RxProperty<Long> getStartTimeProperty();

    void setStartTime(long startTime);

    RxProperty<Long> getEndTimeProperty();

    void setEndTime(long endTime);
    RxProperty<Double> getTemperatureProperty();

    void setTemperature(double temperature);

    void setDeviceCode(String deviceCode);

    void setRemark(String remark);

    String getRemark();
}
