/*
 * Declares the photo-consultation refund notification, handled by DefaultNotificationHandler. It
 * adds no fields of its own and only forwards raw bytes, a Parcel or a content string to
 * AbstractCustomMessageContent.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 图文咨询服务退款
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-DoctServc:RefdPhoOrdMsg")
public class MMRefundPhotoOrderMessage extends AbstractCustomMessageContent {

    /**
     * The encoded bytes are handed to the base class untouched; any decoding happens there.
     */
    public MMRefundPhotoOrderMessage(byte[] data) {
        super(data);
    }

    /**
     * Returning NOTIFICATION rather than NORMAL tells the base class to treat this as a notice,
     * not a chat bubble like MMShowPrescriptionMessage.
     */
    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Public here, unlike the private Parcel constructors of several sibling messages, so code
     * other than CREATOR can call it too.
     */
    public MMRefundPhotoOrderMessage(Parcel in) {
        super(in);
    }

    public MMRefundPhotoOrderMessage(String content) {
        super(content);
    }

    public static final Parcelable.Creator<MMRefundPhotoOrderMessage> CREATOR = new Parcelable.Creator<MMRefundPhotoOrderMessage>() {

        @Override
        public MMRefundPhotoOrderMessage createFromParcel(Parcel parcel) {
            return new MMRefundPhotoOrderMessage(parcel);
        }

        @Override
        public MMRefundPhotoOrderMessage[] newArray(int length) {
            return new MMRefundPhotoOrderMessage[length];
        }

    };
}
