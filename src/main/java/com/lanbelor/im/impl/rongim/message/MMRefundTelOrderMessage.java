/*
 * Declares the telephone-consultation refund notice. It has no payload fields; every constructor
 * passes its argument straight to AbstractCustomMessageContent, and DefaultNotificationHandler is
 * named in the tag.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 电话咨询订单退款
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-DoctServc:RefdTelOrdMsg")
public class MMRefundTelOrderMessage extends AbstractCustomMessageContent {

    public MMRefundTelOrderMessage(byte[] data) {
        super(data);
    }

    /**
     * Classifies the message as a notification for the base class's own logic.
     */
    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    public MMRefundTelOrderMessage(Parcel in) {
        super(in);
    }

    /**
     * The content string reaches the base class unchanged; this type does no parsing of it.
     */
    public MMRefundTelOrderMessage(String content) {
        super(content);
    }

    /**
     * newArray must return exactly length slots; for example, newArray(4) yields four nulls that
     * the Parcel machinery then fills.
     */
    public static final Parcelable.Creator<MMRefundTelOrderMessage> CREATOR = new Parcelable.Creator<MMRefundTelOrderMessage>() {

        @Override
        public MMRefundTelOrderMessage createFromParcel(Parcel parcel) {
            return new MMRefundTelOrderMessage(parcel);
        }

        @Override
        public MMRefundTelOrderMessage[] newArray(int length) {
            return new MMRefundTelOrderMessage[length];
        }

    };
}
