package com.lanbelor.bluetooth.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Parcelable weight model. Weight, unit and the body-composition values are read back only through
 * their RxProperty accessors.
 */
public interface IWeightModel extends Parcelable {

    RxProperty<String> getUnitProperty();

    void setWeight(double weight);

    void setWater(double water);

    void setVisceralFat(double visceralFat);

    void setBasalMetabolism(double basalMetabolism);

    /**
     * BMI has a setter but no property getter in this interface.
     */
    void setBmi(double bmi);

    void setProtein(double protein);

    void setMuscleMass(double muscleMass);

    void setBodyFat(double bodyFat);

    void setMeasureId(String measureId);

    String getMeasureId();

    void setUnit(String unit);

    void setRemark(String remark);

    String getDeviceCode();

    void setDeviceCode(String ecode);

    String getRemark();

    RxProperty<Double> getWaterProperty();

    RxProperty<Double> getWeightProperty();

    RxProperty<Double> getVisceralFatProperty();

    RxProperty<Double> getBasalMetabolismProperty();

    RxProperty<Double> getProteinProperty();
    /**
     * Body age has a property getter but no setter in this interface.
     */
    RxProperty<Double> getBodyAgeProperty();

    RxProperty<Double> getBodyFatProperty();

    RxProperty<Double> getMuscleMassProperty();
}
