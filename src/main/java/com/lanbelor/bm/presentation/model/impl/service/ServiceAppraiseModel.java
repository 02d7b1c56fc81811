/*
 * Holds one appraisal that links a service, an order and a patient to a comment, three integer
 * ratings and a time, all as observable properties except the id. It rebuilds itself from a Parcel
 * through the private constructor, which is reached only through CREATOR, and writes back through
 * writeToParcel in the same field order. The constructor routes every value through the public
 * setters, so the rating setters fill rating1 to rating3, and nested models are rebuilt with their
 * interface class loaders.
 */
package com.lanbelor.bm.presentation.model.impl.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.IPatientModel;
import com.lanbelor.bm.presentation.model.service.IServiceAppraiseModel;
import com.lanbelor.bm.presentation.model.service.IServiceModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * Parcelable appraisal. getId/setId use the id field, and getComment/setComment use the comment
 * property. getScore, getAttitude and getPunctuality map to rating1, rating2 and rating3.
 */
public class ServiceAppraiseModel implements IServiceAppraiseModel {

    private String id;
    private RxProperty<IServiceModel> service = RxProperties.newProperty();
    private RxProperty<IServiceOrderModel> serviceOrder = RxProperties.newProperty();
    private RxProperty<IPatientModel> patient = RxProperties.newProperty();
    private RxProperty<String> comment = RxProperties.newProperty();
    /**
     * The ratings start at 0 because writeToParcel unboxes them with writeInt. A rating set to
     * null would throw NullPointerException when parcelled.
     */
    private RxProperty<Integer> rating1 = RxProperty.of(0);
    private RxProperty<Integer> rating2 = RxProperty.of(0);
    private RxProperty<Integer> rating3 = RxProperty.of(0);
    private RxProperty<Date> appraiseTime = RxProperties.newProperty();

    public ServiceAppraiseModel() {
    }

    /**
     * Private, so outside code can only reach it through CREATOR. Reading out of order would put
     * one field's data into another, for example the score into the attitude slot.
     */
    private ServiceAppraiseModel(Parcel in) {
        this.setId(in.readString());
        this.setService(in.<IServiceModel>readParcelable(IServiceModel.class.getClassLoader()));
        this.setServiceOrder(in.<IServiceOrderModel>readParcelable(IServiceOrderModel.class.getClassLoader()));
        this.setPatient(in.<IPatientModel>readParcelable(IPatientModel.class.getClassLoader()));
        this.setComment(in.readString());
        // The three ints are read in score, attitude, punctuality order, which matches rating1,
        // rating2 and rating3 in writeToParcel.
        this.setScore(in.readInt());
        this.setAttitude(in.readInt());
        this.setPunctuality(in.readInt());
        // The time travels as a serialized Date, unlike the long with a -1 marker in LastMsgModel.
        // The cast expects a Date in this slot.
        this.setAppraiseTime((Date) in.readSerializable());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RxProperty<IServiceModel> getService() {
        return service;
    }

    @Override
    public RxProperty<IServiceOrderModel> getServiceOrder() {
        return serviceOrder;
    }

    @Override
    public RxProperty<IPatientModel> getPatient() {
        return patient;
    }

    @Override
    public RxProperty<String> getComment() {
        return comment;
    }

    @Override
    public RxProperty<Integer> getScore() {
        return rating1;
    }

    @Override
    public RxProperty<Integer> getAttitude() {
        return rating2;
    }

    @Override
    public RxProperty<Integer> getPunctuality() {
        return rating3;
    }

    @Override
    public RxProperty<Date> getAppraiseTime() {
        return appraiseTime;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setService(IServiceModel serviceModel) {
        this.service.set(serviceModel);
    }

    @Override
    public void setServiceOrder(IServiceOrderModel serviceOrderModel) {
        this.serviceOrder.set(serviceOrderModel);
    }

    @Override
    public void setPatient(IPatientModel patientModel) {
        this.patient.set(patientModel);
    }

    @Override
    public void setComment(String comment) {
        this.comment.set(comment);
    }

    @Override
    public void setScore(Integer score) {
        this.rating1.set(score);
    }

    @Override
    public void setAttitude(Integer attitude) {
        this.rating2.set(attitude);
    }

    @Override
    public void setPunctuality(Integer punctuality) {
        this.rating3.set(punctuality);
    }

    @Override
    public void setAppraiseTime(Date appraiseTime) {
        this.appraiseTime.set(appraiseTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The nested models are written as Parcelables through their own writeToParcel, and the
        // Parcel constructor reads them back in this same order: service, order, patient.
        dest.writeParcelable(this.service.get(), flags);
        dest.writeParcelable(this.serviceOrder.get(), flags);
        dest.writeParcelable(this.patient.get(), flags);
        dest.writeString(this.comment.get());
        dest.writeInt(this.rating1.get());
        dest.writeInt(this.rating2.get());
        dest.writeInt(this.rating3.get());
        dest.writeSerializable(this.appraiseTime.get());
    }

    /**
     * Typed to the interface, so createFromParcel returns an IServiceAppraiseModel backed by this
     * class, while newArray allocates an array of ServiceAppraiseModel.
     */
    public static final Parcelable.Creator<IServiceAppraiseModel> CREATOR = new Parcelable.Creator<IServiceAppraiseModel>() {
        @Override
        public IServiceAppraiseModel createFromParcel(Parcel source) {
            return new ServiceAppraiseModel(source);
        }

        @Override
        public IServiceAppraiseModel[] newArray(int size) {
            return new ServiceAppraiseModel[size];
        }
    };
}
