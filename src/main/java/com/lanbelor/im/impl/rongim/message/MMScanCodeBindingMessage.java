/*
 * Declares the scan-code binding message, typed as a NOTIFICATION like its neighbours. Unlike the
 * siblings that use DefaultNotificationHandler, it is routed to PrimaryDoctorChangedHandler. It
 * holds no fields and only forwards bytes, a Parcel or a content string to
 * AbstractCustomMessageContent.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.PrimaryDoctorChangedHandler;

import io.rong.imlib.MessageTag;

/**
 * The value string is what identifies this message type, so it must match the identifier the
 * sender uses character for character.
 */
@MessageTag(flag = 1, messageHandler = PrimaryDoctorChangedHandler.class, value = "MM-FBAwd:ScCodBindMsg")
public class MMScanCodeBindingMessage extends AbstractCustomMessageContent {

    public MMScanCodeBindingMessage(byte[] data) {
        super(data);
    }

    public MMScanCodeBindingMessage(Parcel in) {
        super(in);
    }

    public MMScanCodeBindingMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * The field must stay public, static and named CREATOR for Android to unparcel this class.
     */
    public static final Parcelable.Creator<MMScanCodeBindingMessage> CREATOR = new Parcelable.Creator<MMScanCodeBindingMessage>() {

        @Override
        public MMScanCodeBindingMessage createFromParcel(Parcel parcel) {
            return new MMScanCodeBindingMessage(parcel);
        }

        @Override
        public MMScanCodeBindingMessage[] newArray(int length) {
            return new MMScanCodeBindingMessage[length];
        }

    };
}
