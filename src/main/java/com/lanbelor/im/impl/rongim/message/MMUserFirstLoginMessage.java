/*
 * Declares the user-first-login notice for DefaultNotificationHandler. It holds nothing of its
 * own: it reports NOTIFICATION as its type and forwards constructor input to
 * AbstractCustomMessageContent.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 用户第一次登陆消息
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-FBAwd:UsrFitLognMsg")
public class MMUserFirstLoginMessage extends AbstractCustomMessageContent {

    /**
     * Passes the encoded bytes to the base class without inspecting them.
     */
    public MMUserFirstLoginMessage(byte[] data) {
        super(data);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Private; reached only through CREATOR during Parcel restoration.
     */
    private MMUserFirstLoginMessage(Parcel in) {
        super(in);
    }

    public MMUserFirstLoginMessage(String content) {
        super(content);
    }

    /**
     * newArray(n) must return an array of n slots, for example n = 2 gives two nulls.
     */
    public static final Parcelable.Creator<MMUserFirstLoginMessage> CREATOR = new Parcelable.Creator<MMUserFirstLoginMessage>() {

        @Override
        public MMUserFirstLoginMessage createFromParcel(Parcel parcel) {
            return new MMUserFirstLoginMessage(parcel);
        }

        @Override
        public MMUserFirstLoginMessage[] newArray(int length) {
            return new MMUserFirstLoginMessage[length];
        }

    };
}
