/*
 * A RongIM custom message for a new photo-and-text consultation order, registered under the tag
 * value "MM-DoctServc:CrtPhoOrdMsg" with DefaultNotificationHandler handling it. All content
 * handling is inherited from AbstractCustomMessageContent. The class only routes each construction
 * path (raw bytes, Parcel, content string) to the base class, reports the NOTIFICATION type, and
 * exposes the Parcelable creator.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 图文咨询订单创建
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-DoctServc:CrtPhoOrdMsg")
public class MMCreatePhotoOrderMessage extends AbstractCustomMessageContent {

    public MMCreatePhotoOrderMessage(byte[] data) {
        super(data);
    }

    public MMCreatePhotoOrderMessage(Parcel in) {
        super(in);
    }

    public MMCreatePhotoOrderMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Android finds this creator by reflection when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<MMCreatePhotoOrderMessage> CREATOR = new Parcelable.Creator<MMCreatePhotoOrderMessage>() {

        @Override
        public MMCreatePhotoOrderMessage createFromParcel(Parcel parcel) {
            return new MMCreatePhotoOrderMessage(parcel);
        }

        @Override
        public MMCreatePhotoOrderMessage[] newArray(int length) {
            return new MMCreatePhotoOrderMessage[length];
        }

    };
}
