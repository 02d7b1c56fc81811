/*
 * A RongIM custom message for a published case task, tagged "MM-Task:PubCaseTaskMsg" and handled
 * by DefaultNotificationHandler. It adds no fields of its own. Content is kept by
 * AbstractCustomMessageContent, and this class supplies only the constructors, the NOTIFICATION
 * type and the creator needed to pass the message through a Parcel.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 发布病例任务
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-Task:PubCaseTaskMsg")
public class MMPublishCaseTaskMessage extends AbstractCustomMessageContent {

    public MMPublishCaseTaskMessage(byte[] data) {
        super(data);
    }

    public MMPublishCaseTaskMessage(Parcel in) {
        super(in);
    }

    public MMPublishCaseTaskMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * The public static CREATOR is what Android's Parcel machinery looks up, and it delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<MMPublishCaseTaskMessage> CREATOR = new Parcelable.Creator<MMPublishCaseTaskMessage>() {

        @Override
        public MMPublishCaseTaskMessage createFromParcel(Parcel parcel) {
            return new MMPublishCaseTaskMessage(parcel);
        }

        @Override
        public MMPublishCaseTaskMessage[] newArray(int length) {
            return new MMPublishCaseTaskMessage[length];
        }

    };
}
