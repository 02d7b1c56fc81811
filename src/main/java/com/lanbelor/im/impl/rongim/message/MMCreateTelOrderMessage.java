/*
 * A RongIM custom message announcing a new telephone consultation order, tagged
 * "MM-DoctServc:CrtTelOrdMsg" and handled by DefaultNotificationHandler. Each constructor forwards
 * its input unchanged to AbstractCustomMessageContent, which owns the payload. The type is
 * reported as NOTIFICATION, and the Parcelable creator lets the platform rebuild the message.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 电话咨询订单创建
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-DoctServc:CrtTelOrdMsg")
public class MMCreateTelOrderMessage extends AbstractCustomMessageContent {

    public MMCreateTelOrderMessage(byte[] data) {
        super(data);
    }

    public MMCreateTelOrderMessage(Parcel in) {
        super(in);
    }

    public MMCreateTelOrderMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * The creator must be a public static field named CREATOR, because Android looks it up by that
     * name when reading the message from a Parcel.
     */
    public static final Parcelable.Creator<MMCreateTelOrderMessage> CREATOR = new Parcelable.Creator<MMCreateTelOrderMessage>() {

        @Override
        public MMCreateTelOrderMessage createFromParcel(Parcel parcel) {
            return new MMCreateTelOrderMessage(parcel);
        }

        @Override
        public MMCreateTelOrderMessage[] newArray(int length) {
            return new MMCreateTelOrderMessage[length];
        }

    };
}
