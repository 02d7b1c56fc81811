package com.lanbelor.bm.presentation.model.impl.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.service.ILastMsgModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Date;

/**
 * The accessors are named after the LastMsg values they hold, and most field names differ from
 * them: getFromId/setFromId use title, getToId/setToId use content, getContent/setContent use
 * doctorName, getSessionType/setSessionType use serviceName, getMsgId/setMsgId use lastMessage,
 * getMsgType/setMsgType use lastMessageType, and getOrderId/setOrderId use status.
 */
public class LastMsgModel implements ILastMsgModel {
    private String id;
    private String title;
    private String content;

    private RxProperty<String> doctorName = RxProperties.newProperty();
    private RxProperty<String> serviceName = RxProperties.newProperty();
    private RxProperty<Date> sendTime = RxProperties.newProperty();
    private RxProperty<String> lastMessage = RxProperties.newProperty();
    private RxProperty<String> lastMessageType = RxProperties.newProperty();
    private RxProperty<String> status = RxProperties.newProperty();

    public LastMsgModel() {
    }

    /**
     * The read order must match writeToParcel exactly: id, title, content, doctorName,
     * serviceName, send time as a long, lastMessage, lastMessageType, status. Reordering either
     * side shifts every later field.
     */
    protected LastMsgModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.doctorName.set(in.readString());
        this.serviceName.set(in.readString());
        // -1 marks a missing send time
        long tmpDate = in.readLong();
        // A real time of -1 ms, one millisecond before the epoch, comes back as null here.
        this.sendTime.set(tmpDate == -1 ? null : new Date(tmpDate));
        this.lastMessage.set(in.readString());
        this.lastMessageType.set(in.readString());
        this.status.set(in.readString());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getFromId() {
        return title;
    }

    @Override
    public String getToId() {
        return content;
    }

    @Override
    public RxProperty<String> getContent() {
        return doctorName;
    }

    @Override
    public RxProperty<String> getSessionType() {
        return serviceName;
    }

    @Override
    public RxProperty<Date> getSendTime() {
        return sendTime;
    }

    @Override
    public RxProperty<String> getMsgId() {
        return lastMessage;
    }

    @Override
    public RxProperty<String> getMsgType() {
        return lastMessageType;
    }

    @Override
    public RxProperty<String> getOrderId() {
        return status;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setFromId(String fromId) {
        this.title = fromId;
    }

    @Override
    public void setToId(String toId) {
        this.content = toId;
    }

    @Override
    public void setContent(String content) {
        this.doctorName.set(content);
    }

    @Override
    public void setSessionType(String sessionType) {
        this.serviceName.set(sessionType);
    }

    @Override
    public void setSendTime(Date sendTime) {
        this.sendTime.set(sendTime);
    }

    @Override
    public void setMsgId(String msgId) {
        this.lastMessage.set(msgId);
    }

    @Override
    public void setMsgType(String msgType) {
        this.lastMessageType.set(msgType);
    }

    @Override
    public void setOrderId(String orderId) {
        this.status.set(orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.doctorName.get());
        dest.writeString(this.serviceName.get());
        // A null send time is written as -1 so a long is always present for readLong. The
        // constructor turns -1 back into null.
        dest.writeLong(sendTime.get() != null ? sendTime.get().getTime() : -1);
        dest.writeString(this.lastMessage.get());
        dest.writeString(this.lastMessageType.get());
        dest.writeString(this.status.get());
    }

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
