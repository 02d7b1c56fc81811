/*
 * Declares the scanned-prescription notice, handled by DefaultNotificationHandler. Its only
 * behaviour is declaring itself a NOTIFICATION and forwarding constructor arguments to
 * AbstractCustomMessageContent.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 扫码处方单通知
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-DoctServc:ScPreMsg")
public class MMScanPrescriptionMessage extends AbstractCustomMessageContent {

    public MMScanPrescriptionMessage(byte[] data) {
        super(data);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Kept private; Parcel restoration reaches it only via CREATOR.
     */
    private MMScanPrescriptionMessage(Parcel in) {
        super(in);
    }

    /**
     * Builds the notice from content text, which the base class stores as given.
     */
    public MMScanPrescriptionMessage(String content) {
        super(content);
    }

    /**
     * createFromParcel delegates to the private constructor, and newArray sizes the array to the
     * requested length.
     */
    public static final Parcelable.Creator<MMScanPrescriptionMessage> CREATOR = new Parcelable.Creator<MMScanPrescriptionMessage>() {

        @Override
        public MMScanPrescriptionMessage createFromParcel(Parcel parcel) {
            return new MMScanPrescriptionMessage(parcel);
        }

        @Override
        public MMScanPrescriptionMessage[] newArray(int length) {
            return new MMScanPrescriptionMessage[length];
        }

    };
}
