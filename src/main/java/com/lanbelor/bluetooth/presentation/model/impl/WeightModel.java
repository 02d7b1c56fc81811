/*
 * Holds one body-composition measurement as bindable values. The measure id, user id and remark
 * are plain strings, and the date text plus eight numeric readings (weight, BMI, BMR, fat,
 * visceral fat, muscle, water and bone) are RxProperty values. fromWeight builds a model from a
 * Weight data entity by copying id, uid, pid, date and the eight numbers. The getters expose the
 * properties for binding, and the setters update them in place. Unlike uid and pid, id and the
 * properties are public, so callers can also read or replace them directly. writeToParcel and the
 * private Parcel constructor carry twelve values in one shared order.
 */
package com.lanbelor.bluetooth.presentation.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bluetooth.data.entity.Weight;
import com.lanbelor.bluetooth.presentation.model.IWeightModel;
import com.ogaclejapan.rx.binding.RxProperty;

public class WeightModel implements IWeightModel {

    public String id; //原始设备id
    private String uid; //原始测量id
    private String pid; //remark1

    public RxProperty<String> date = RxProperties.newProperty(); //测量时间
    /**
     * Each numeric reading starts at 0, so writeToParcel can unbox all eight into doubles even
     * when the model was built empty.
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
     * Sets id directly rather than through setMeasureId, which stores into the same field; uid and
     * pid go through their setters. weight.uid therefore comes back from getMeasureUserId, and
     * weight.pid comes back from getRemark.
     */
    public static WeightModel fromWeight(Weight weight) {
        WeightModel model = new WeightModel();
        model.id = weight.id;
        model.setMeasureUserId(weight.uid);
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

    /**
     * Returns id, the public field that both fromWeight and setMeasureId write.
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
    public RxProperty<String> getDateProperty() {
        return date;
    }

    @Override
    public RxProperty<Double> getWeightProperty() {
        return weight;
    }

    @Override
    public RxProperty<Double> getBmiProperty() {
        return bmi;
    }

    @Override
    public RxProperty<Double> getBmrProperty() {
        return bmr;
    }

    @Override
    public RxProperty<Double> getFatProperty() {
        return fat;
    }

    @Override
    public RxProperty<Double> getVisceralFatProperty() {
        return visceralFat;
    }

    @Override
    public RxProperty<Double> getMuscleProperty() {
        return muscle;
    }

    @Override
    public RxProperty<Double> getWaterProperty() {
        return water;
    }

    @Override
    public RxProperty<Double> getBoneProperty() {
        return bone;
    }

    @Override
    public void setMeasureId(String measureId) {
        this.id = measureId;
    }

    @Override
    public void setWeight(double weight) {
        this.weight.set(weight);
    }

    @Override
    public void setMeasureUserId(String measureUserId) {
        this.uid = measureUserId;
    }

    @Override
    public void setBmi(double bmi) {
        this.bmi.set(bmi);
    }

    @Override
    public void setRemark(String remark) {
        this.pid = remark;
    }

    @Override
    public void setBmr(double bmr) {
        this.bmr.set(bmr);
    }

    /**
     * The date is stored as text, and this class neither parses nor checks its format.
     */
    @Override
    public void setDate(String date) {
        this.date.set(date);
    }

    @Override
    public void setFat(double fat) {
        this.fat.set(fat);
    }

    @Override
    public void setVisceralFat(double visceralFat) {
        this.visceralFat.set(visceralFat);
    }

    @Override
    public void setMuscle(double muscle) {
        this.muscle.set(muscle);
    }

    @Override
    public void setWater(double water) {
        this.water.set(water);
    }

    @Override
    public void setBone(double bone) {
        this.bone.set(bone);
    }

    /**
     * Builds an empty model with id, uid and pid null and all eight readings at 0, as the field
     * initialisers give.
     */
    public WeightModel() {
    }

    /**
     * Reads twelve values in the order writeToParcel writes them: four strings (id, uid, pid,
     * date), then eight doubles. Each setter here stores into the same field whose getter filled
     * that slot. For example, slot 6 is written from getBmiProperty and read by setBmi, and
     * both use bmi.
     */
    private WeightModel(Parcel in) {
        setMeasureId(in.readString());
        setMeasureUserId(in.readString());
        setRemark(in.readString());
        setDate(in.readString());
        setWeight(in.readDouble());
        setBmi(in.readDouble());
        setBmr(in.readDouble());
        setFat(in.readDouble());
        setVisceralFat(in.readDouble());
        setMuscle(in.readDouble());
        setWater(in.readDouble());
        setBone(in.readDouble());
    }

    /**
     * Android uses this factory to recreate models from a Parcel through the private constructor;
     * newArray only allocates an array of nulls.
     */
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

    /**
     * Returns 0 because none of the written values is a file descriptor.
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
        // Slot 4 is the last of the four strings that the constructor reads before the eight
        // doubles, so the date must stay ahead of the numeric writes.
        dest.writeString(this.getDateProperty().get());
        dest.writeDouble(this.getWeightProperty().get());
        dest.writeDouble(this.getBmiProperty().get());
        dest.writeDouble(this.getBmrProperty().get());
        dest.writeDouble(this.getFatProperty().get());
        dest.writeDouble(this.getVisceralFatProperty().get());
        dest.writeDouble(this.getMuscleProperty().get());
        dest.writeDouble(this.getWaterProperty().get());
        dest.writeDouble(this.getBoneProperty().get());
    }
}
