/*
 * Declares the withdrawal-application broadcast notice, handled by DefaultNotificationHandler. It
 * has the same shape as the audit-success message: no own fields, constructors that forward to
 * AbstractCustomMessageContent, and a NOTIFICATION type.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 提现申请广播消息
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-Wid:WidApyBrotMsg")
public class MMWithdrawApplyBroadcastMessage extends AbstractCustomMessageContent {

    public MMWithdrawApplyBroadcastMessage(byte[] data) {
        super(data);
    }

    /**
     * Public Parcel constructor; CREATOR calls it, and so may other code.
     */
    public MMWithdrawApplyBroadcastMessage(Parcel in) {
        super(in);
    }

    public MMWithdrawApplyBroadcastMessage(String content) {
        super(content);
    }

    /**
     * Classifies the broadcast as a notification for the base class.
     */
    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }


    /**
     * The tag value and this CREATOR together let the class be identified and restored from a
     * Parcel; the field must keep its exact name and public static modifiers.
     */
    public static final Parcelable.Creator<MMWithdrawApplyBroadcastMessage> CREATOR = new Parcelable.Creator<MMWithdrawApplyBroadcastMessage>() {

        @Override
        public MMWithdrawApplyBroadcastMessage createFromParcel(Parcel parcel) {
            return new MMWithdrawApplyBroadcastMessage(parcel);
        }

        @Override
        public MMWithdrawApplyBroadcastMessage[] newArray(int length) {
            return new MMWithdrawApplyBroadcastMessage[length];
        }

    };
}
