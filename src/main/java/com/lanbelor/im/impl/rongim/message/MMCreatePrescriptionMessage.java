/*
 * A RongIM custom message for a prescription written by a doctor, registered as
 * "MM-Notification:CrtPreMsg". It is the one class in this group routed to PrescriptionHandler
 * rather than the default notification handler. Decoding, parcelling and content storage all
 * happen in AbstractCustomMessageContent; this subclass only fixes the NOTIFICATION type and
 * supplies the creator.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.PrescriptionHandler;

import io.rong.imlib.MessageTag;

/**
 * 医生开出处方
 */
@MessageTag(flag = 1, messageHandler = PrescriptionHandler.class, value = "MM-Notification:CrtPreMsg")
public class MMCreatePrescriptionMessage extends AbstractCustomMessageContent {

    public MMCreatePrescriptionMessage(byte[] data) {
        super(data);
    }

    public MMCreatePrescriptionMessage(Parcel in) {
        super(in);
    }

    public MMCreatePrescriptionMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * createFromParcel reuses the Parcel constructor, so the fields read back are exactly those
     * the base class wrote.
     */
    public static final Parcelable.Creator<MMCreatePrescriptionMessage> CREATOR = new Parcelable.Creator<MMCreatePrescriptionMessage>() {

        @Override
        public MMCreatePrescriptionMessage createFromParcel(Parcel parcel) {
            return new MMCreatePrescriptionMessage(parcel);
        }

        @Override
        public MMCreatePrescriptionMessage[] newArray(int length) {
            return new MMCreatePrescriptionMessage[length];
        }

    };
}
