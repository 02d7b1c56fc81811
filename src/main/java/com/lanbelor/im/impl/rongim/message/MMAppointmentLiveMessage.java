package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.LiveMessageHandler;

import io.rong.imlib.MessageTag;

/**
 * 预约的直播即将开始
 */
@MessageTag(flag = 1, messageHandler = LiveMessageHandler.class, value = "MM-Notification:AppLiveMsg")
public class MMAppointmentLiveMessage extends AbstractCustomMessageContent {

    public MMAppointmentLiveMessage(byte[] data) {
        super(data);
    }

    public MMAppointmentLiveMessage(Parcel in) {
        super(in);
    }

    public MMAppointmentLiveMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    public static final Parcelable.Creator<MMAppointmentLiveMessage> CREATOR = new Parcelable.Creator<MMAppointmentLiveMessage>() {

        @Override
        public MMAppointmentLiveMessage createFromParcel(Parcel parcel) {
            return new MMAppointmentLiveMessage(parcel);
        }

        @Override
        public MMAppointmentLiveMessage[] newArray(int length) {
            return new MMAppointmentLiveMessage[length];
        }

    };
}
