/*
 * Holds one last-message record, made of three plain string ids and six observable properties, and
 * flattens it to and from a Parcel. Getters for the properties return the live RxProperty, so
 * callers can observe it or set it directly, while the matching setters push a value into it.
 * CREATOR builds instances through the protected Parcel constructor, which must read fields in the
 * order writeToParcel writes them.
 */
package com.lanbelor.bm.presentation.model.impl.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.service.ILastMsgModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * The fields and accessors are named after the LastMsg values they hold.
 */
public class LastMsgModel implements ILastMsgModel {
    /**
     * id, fromId and toId are plain fields, so changing them notifies no observer, unlike the
     * properties below.
     */
    private String id;
    private String fromId;
    private String toId;

    private RxProperty<String> content = RxProperties.newProperty();
    private RxProperty<String> sessionType = RxProperties.newProperty();
    private RxProperty<Date> sendTime = RxProperties.newProperty();
    private RxProperty<String> msgId = RxProperties.newProperty();
    private RxProperty<String> msgType = RxProperties.newProperty();
    private RxProperty<String> orderId = RxProperties.newProperty();

    public LastMsgModel() {
    }

    /**
     * The read order must match writeToParcel exactly: id, fromId, toId, content,
     * sessionType, send time as a long, msgId, msgType, orderId. Reordering either
     * side shifts every later field.
     */
    protected LastMsgModel(Parcel in) {
        this.id = in.readString();
        this.fromId = in.readString();
        this.toId = in.readString();
        this.content.set(in.readString());
        this.sessionType.set(in.readString());
        // -1 marks a missing send time
        long tmpDate = in.readLong();
        // For example, a stored time of 1000 reads back as new Date(1000). A Date whose time is
        // exactly -1 also comes back as null, because it matches the marker.
        this.sendTime.set(tmpDate == -1 ? null : new Date(tmpDate));
        this.msgId.set(in.readString());
        this.msgType.set(in.readString());
        this.orderId.set(in.readString());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getFromId() {
        return fromId;
    }

    @Override
    public String getToId() {
        return toId;
    }

    @Override
    public RxProperty<String> getContent() {
        return content;
    }

    @Override
    public RxProperty<String> getSessionType() {
        return sessionType;
    }

    /**
     * Returns the property itself, so a value set on it directly skips setSendTime but is still
     * written by writeToParcel.
     */
    @Override
    public RxProperty<Date> getSendTime() {
        return sendTime;
    }

    @Override
    public RxProperty<String> getMsgId() {
        return msgId;
    }

    @Override
    public RxProperty<String> getMsgType() {
        return msgType;
    }

    @Override
    public RxProperty<String> getOrderId() {
        return orderId;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    @Override
    public void setToId(String toId) {
        this.toId = toId;
    }

    @Override
    public void setContent(String content) {
        this.content.set(content);
    }

    @Override
    public void setSessionType(String sessionType) {
        this.sessionType.set(sessionType);
    }

    @Override
    public void setSendTime(Date sendTime) {
        this.sendTime.set(sendTime);
    }

    @Override
    public void setMsgId(String msgId) {
        this.msgId.set(msgId);
    }

    @Override
    public void setMsgType(String msgType) {
        this.msgType.set(msgType);
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId.set(orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each field once in a fixed order, so a new field must be added at the same
        // position in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.content.get());
        dest.writeString(this.sessionType.get());
        // A null send time is written as -1, which the Parcel constructor turns back into null. A
        // non-null time is written as its epoch milliseconds.
        dest.writeLong(sendTime.get() != null ? sendTime.get().getTime() : -1);
        dest.writeString(this.msgId.get());
        dest.writeString(this.msgType.get());
        dest.writeString(this.orderId.get());
    }

    /**
     * newArray only allocates the array, and each element stays null until it is filled.
     */
    public static final Parcelable.Creator<LastMsgModel> CREATOR = new Parcelable.Creator<LastMsgModel>() {
        @Override
        public LastMsgModel createFromParcel(Parcel source) {
            return new LastMsgModel(source);
        }

        @Override
        public LastMsgModel[] newArray(int size) {
            return new LastMsgModel[size];
        }
    };
}
