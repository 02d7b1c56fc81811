package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 病例审核通过
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-Task:CaseAudSucMsg")
public class MMCaseAuditSuccessMessage extends AbstractCustomMessageContent {

    public MMCaseAuditSuccessMessage(byte[] data) {
        super(data);
    }

    public MMCaseAuditSuccessMessage(Parcel in) {
        super(in);
    }

    public MMCaseAuditSuccessMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    public static final Parcelable.Creator<MMCaseAuditSuccessMessage> CREATOR = new Parcelable.Creator<MMCaseAuditSuccessMessage>() {

        @Override
        public MMCaseAuditSuccessMessage createFromParcel(Parcel parcel) {
            return new MMCaseAuditSuccessMessage(parcel);
        }

        @Override
        public MMCaseAuditSuccessMessage[] newArray(int length) {
            return new MMCaseAuditSuccessMessage[length];
        }

    };
}
