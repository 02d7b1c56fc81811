/*
 * Declares the user-started-an-order message, handled by OrderStatusChangedHandler instead of the
 * default notification handler. Its tag gives no flag, so the annotation's default applies.
 * Otherwise it forwards constructor input to AbstractCustomMessageContent.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.OrderStatusChangedHandler;

import io.rong.imlib.MessageTag;

/**
 * 用户发起一个订单
 */
@MessageTag(messageHandler = OrderStatusChangedHandler.class, value = "MM:UsrStOrdMsg")
public class MMUserStartOrderMessage extends AbstractCustomMessageContent {

    public MMUserStartOrderMessage(byte[] data) {
        super(data);
    }

    /**
     * Still classified as a notification even though a different handler processes it.
     */
    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Private, so Parcel restoration goes only through CREATOR.
     */
    private MMUserStartOrderMessage(Parcel in) {
        super(in);
    }

    public MMUserStartOrderMessage(String content) {
        super(content);
    }

    /**
     * Android locates this field by the name CREATOR; it must remain public and static.
     */
    public static final Parcelable.Creator<MMUserStartOrderMessage> CREATOR = new Parcelable.Creator<MMUserStartOrderMessage>() {

        @Override
        public MMUserStartOrderMessage createFromParcel(Parcel parcel) {
            return new MMUserStartOrderMessage(parcel);
        }

        @Override
        public MMUserStartOrderMessage[] newArray(int length) {
            return new MMUserStartOrderMessage[length];
        }

    };
}
