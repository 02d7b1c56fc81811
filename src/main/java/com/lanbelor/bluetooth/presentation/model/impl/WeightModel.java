package com.lanbelor.bluetooth.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bluetooth.data.entity.Weight;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * Body composition model that can be built from a Weight entity and passed through a Parcel.
 */
public class WeightModel implements IWeightModel {

    public String id; //原始设备id
    private String uid; //原始测量id
    private String pid; //remark1

    public RxProperty<String> date = RxProperties.newProperty(); //测量时间
    /**
     * The doubles start at 0 because writeToParcel unboxes each one with writeDouble, which would
     * throw on null.
     */
    public RxProperty<Double> weight = RxProperty.of(0D); //体重
    public RxProperty<Double> bmi = RxProperty.of(0D);
    public RxProperty<Double> bmr = RxProperty.of(0D); //基础代谢
    public RxProperty<Double> fat = RxProperty.of(0D); //脂肪
    public RxProperty<Double> visceralFat = RxProperty.of(0D); //内脏
    public RxProperty<Double> muscle = RxProperty.of(0D); //肌肉
    public RxProperty<Double> water = RxProperty.of(0D); //水
    public RxProperty<Double> bone = RxProperty.of(0D); //bone mass

    /**
     * Copies each entity field into the model field of the same name. The weight argument must not
     * be null.
     */
    public static WeightModel fromWeight(Weight weight) {
        WeightModel model = new WeightModel();
        model.id = weight.id;
        model.setMeasureId(weight.uid);
        model.setRemark(weight.pid);
        model.date.set(weight.date);
        model.weight.set(weight.weight);
        model.bmi.set(weight.bmi);
        model.bmr.set(weight.bmr);
        model.fat.set(weight.fat);
        model.visceralFat.set(weight.visceralFat);
        model.muscle.set(weight.muscle);
        model.water.set(weight.water);
        model.bone.set(weight.bone);

        return model;
    }

    @Override
    public String getDeviceCode() {
        return id;
    }

    @Override
    public String getMeasureId() {
        return uid;
    }

    @Override
    public String getRemark() {
        return pid;
    }

    @Override
    public RxProperty<String> getUnitProperty() {
        return date;
    }

    @Override
    public RxProperty<Double> getWeightProperty() {
        return weight;
    }

    @Override
    public RxProperty<Double> getWaterProperty() {
        return bmi;
    }

    @Override
    public RxProperty<Double> getVisceralFatProperty() {
        return bmr;
    }

    @Override
    public RxProperty<Double> getBasalMetabolismProperty() {
        return fat;
    }

    @Override
    public RxProperty<Double> getProteinProperty() {
        return visceralFat;
    }

    @Override
    public RxProperty<Double> getBodyAgeProperty() {
        return muscle;
    }

    @Override
    public RxProperty<Double> getBodyFatProperty() {
        return water;
    }

    @Override
    public RxProperty<Double> getMuscleMassProperty() {
        return bone;
    }

    @Override
    public void setDeviceCode(String deviceCode) {
        this.id = deviceCode;
    }

    @Override
    public void setWeight(double weight) {
        this.weight.set(weight);
    }

    @Override
    public void setMeasureId(String measureId) {
        this.uid = measureId;
    }

    @Override
    public void setBodyFat(double bodyFat) {
        this.bmi.set(bodyFat);
    }

    @Override
    public void setRemark(String remark) {
        this.pid = remark;
    }

    @Override
    public void setMuscleMass(double muscleMass) {
        this.bmr.set(muscleMass);
    }

    @Override
    public void setUnit(String unit) {
        this.date.set(unit);
    }

    @Override
    public void setProtein(double boneMass) {
        this.fat.set(boneMass);
    }

    @Override
    public void setBmi(double bmi) {
        this.visceralFat.set(bmi);
    }

    @Override
    public void setWater(double water) {
        this.muscle.set(water);
    }

    @Override
    public void setVisceralFat(double visceralFat) {
        this.water.set(visceralFat);
    }

    @Override
    public void setBasalMetabolism(double basalMetabolism) {
        this.bone.set(basalMetabolism);
    }

    /**
     * Leaves the strings null and all doubles at 0.
     */
    public WeightModel() {
    }

    /**
     * Reads twelve values in the order writeToParcel writes them: four strings (id, uid, pid,
     * date), then eight doubles. Each setter here stores into the same field whose getter filled
     * that slot. For example, slot 6 is written from getWaterProperty and read by setBodyFat, and
     * both use bmi.
     */
    private WeightModel(Parcel in) {
        setDeviceCode(in.readString());
        setMeasureId(in.readString());
        setRemark(in.readString());
        setUnit(in.readString());
        setWeight(in.readDouble());
        setBodyFat(in.readDouble());
        setMuscleMass(in.readDouble());
        setProtein(in.readDouble());
        setBmi(in.readDouble());
        setWater(in.readDouble());
        setVisceralFat(in.readDouble());
        setBasalMetabolism(in.readDouble());
    }

    public static final Parcelable.Creator<WeightModel> CREATOR = new Parcelable.Creator<WeightModel>() {
        @Override
        public WeightModel createFromParcel(Parcel source) {
            return new WeightModel(source);
        }

        @Override
        public WeightModel[] newArray(int size) {
            return new WeightModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The slot order is the contract with the Parcel constructor. Inserting or reordering a value
     * here without the same change there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getDeviceCode());
        dest.writeString(this.getMeasureId());
        dest.writeString(this.getRemark());
        // writeString accepts null, so an unset date string is parcelled as null.
        dest.writeString(this.getUnitProperty().get());
        dest.writeDouble(this.getWeightProperty().get());
        dest.writeDouble(this.getWaterProperty().get());
        dest.writeDouble(this.getVisceralFatProperty().get());
        dest.writeDouble(this.getBasalMetabolismProperty().get());
        dest.writeDouble(this.getProteinProperty().get());
        dest.writeDouble(this.getBodyAgeProperty().get());
        dest.writeDouble(this.getBodyFatProperty().get());
        dest.writeDouble(this.getMuscleMassProperty().get());
    }
}
