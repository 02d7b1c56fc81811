/*
 * Weight record holding the measurement date as a String plus weight, BMI, BMR, fat, visceral fat,
 * muscle, water and bone as doubles. Measure id, measuring user id and remark keep plain getters,
 * which WeightConverter.toBean reads directly. Every other value is written with a setter taking a
 * primitive double, so a setter can never pass null, and is read back as a boxed property.
 */
package com.lanbelor.bluetooth.presentation.model;

import android.os.Parcelable;

import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Parcelable weight model. Weight, date and the body-composition values are read back only through
 * their RxProperty accessors.
 */
public interface IWeightModel extends Parcelable {

    RxProperty<String> getDateProperty();

    void setWeight(double weight);

    void setMuscle(double muscle);

    void setWater(double water);

    void setBone(double bone);

    void setVisceralFat(double visceralFat);

    void setFat(double fat);

    void setBmr(double bmr);

    void setBmi(double bmi);

    void setMeasureUserId(String measureUserId);

    String getMeasureUserId();

    void setDate(String date);

    void setRemark(String remark);

    String getMeasureId();

    void setMeasureId(String measureId);

    String getRemark();

    RxProperty<Double> getBmiProperty();

    RxProperty<Double> getWeightProperty();

    RxProperty<Double> getBmrProperty();

    RxProperty<Double> getFatProperty();

    RxProperty<Double> getVisceralFatProperty();

    RxProperty<Double> getMuscleProperty();

    RxProperty<Double> getWaterProperty();

    RxProperty<Double> getBoneProperty();
}
