package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.PrescriptionAuditHandler;

import io.rong.imlib.MessageTag;

/**
 * 处方审核结果
 */
@MessageTag(flag = 1, messageHandler = PrescriptionAuditHandler.class, value = "MM-Notification:AudPreMsg")
public class MMAuditPrescribeMessage extends AbstractCustomMessageContent {

    public MMAuditPrescribeMessage(byte[] data) {
        super(data);
    }

    public MMAuditPrescribeMessage(Parcel in) {
        super(in);
    }

    public MMAuditPrescribeMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    public static final Parcelable.Creator<MMAuditPrescribeMessage> CREATOR = new Parcelable.Creator<MMAuditPrescribeMessage>() {

        @Override
        public MMAuditPrescribeMessage createFromParcel(Parcel parcel) {
            return new MMAuditPrescribeMessage(parcel);
        }

        @Override
        public MMAuditPrescribeMessage[] newArray(int length) {
            return new MMAuditPrescribeMessage[length];
        }

    };
}
