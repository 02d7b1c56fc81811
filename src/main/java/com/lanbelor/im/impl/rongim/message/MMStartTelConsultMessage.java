/*
 * Declares the start-of-telephone-consultation notice, routed to DefaultNotificationHandler. It
 * carries no typed payload; the constructors pass bytes, a Parcel or content text to
 * AbstractCustomMessageContent.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 开始电话咨询消息
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-DoctServc:StatTelContMsg")
public class MMStartTelConsultMessage extends AbstractCustomMessageContent {
    public MMStartTelConsultMessage(byte[] data) {
        super(data);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Private, so only CREATOR can rebuild the message from a Parcel.
     */
    private MMStartTelConsultMessage(Parcel in) {
        super(in);
    }

    /**
     * Takes already-formatted content text; nothing here validates it.
     */
    public MMStartTelConsultMessage(String content) {
        super(content);
    }

    /**
     * Android requires this exact public static field name in order to unparcel the class.
     */
    public static final Parcelable.Creator<MMStartTelConsultMessage> CREATOR = new Parcelable.Creator<MMStartTelConsultMessage>() {

        @Override
        public MMStartTelConsultMessage createFromParcel(Parcel parcel) {
            return new MMStartTelConsultMessage(parcel);
        }

        @Override
        public MMStartTelConsultMessage[] newArray(int length) {
            return new MMStartTelConsultMessage[length];
        }

    };
}
