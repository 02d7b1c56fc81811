/*
 * Declares the withdrawal-application-approved notice, handled by DefaultNotificationHandler. The
 * class adds no fields. Its three constructors forward bytes, a Parcel or content text to
 * AbstractCustomMessageContent, and messageType reports NOTIFICATION.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 提现申请审核成功的消息
 */

@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-Wid:WidApyAudMsg")
public class MMWithdrawApplyAuditSuccessMessage extends AbstractCustomMessageContent {
    public MMWithdrawApplyAuditSuccessMessage(byte[] data) {
        super(data);
    }

    /**
     * Public, so besides CREATOR any code holding a Parcel can construct the message directly.
     */
    public MMWithdrawApplyAuditSuccessMessage(Parcel in) {
        super(in);
    }

    public MMWithdrawApplyAuditSuccessMessage(String content) {
        super(content);
    }

    /**
     * NOTIFICATION tells the base class this is a notice rather than a normal conversation
     * message.
     */
    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }


    /**
     * createFromParcel relies on the Parcel constructor above, and newArray returns an array of
     * exactly the requested length.
     */
    public static final Parcelable.Creator<MMWithdrawApplyAuditSuccessMessage> CREATOR = new Parcelable.Creator<MMWithdrawApplyAuditSuccessMessage>() {

        @Override
        public MMWithdrawApplyAuditSuccessMessage createFromParcel(Parcel parcel) {
            return new MMWithdrawApplyAuditSuccessMessage(parcel);
        }

        @Override
        public MMWithdrawApplyAuditSuccessMessage[] newArray(int length) {
            return new MMWithdrawApplyAuditSuccessMessage[length];
        }

    };
}
