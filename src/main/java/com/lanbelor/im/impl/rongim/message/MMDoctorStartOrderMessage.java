/*
 * A RongIM custom message sent when a doctor starts serving an order, tagged "MM:DoctStOrdMsg".
 * Unlike the order-creation messages, it is dispatched to OrderStatusChangedHandler. The payload
 * lives entirely in AbstractCustomMessageContent. This class contributes only the NOTIFICATION
 * type, the three constructors the base class needs and the Parcelable creator.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.OrderStatusChangedHandler;

import io.rong.imlib.MessageTag;

/**
 * 医生开始服务订单
 */
@MessageTag(flag = 1, messageHandler = OrderStatusChangedHandler.class, value = "MM:DoctStOrdMsg")
public class MMDoctorStartOrderMessage extends AbstractCustomMessageContent {

    public MMDoctorStartOrderMessage(byte[] data) {
        super(data);
    }

    public MMDoctorStartOrderMessage(Parcel in) {
        super(in);
    }

    public MMDoctorStartOrderMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Unparcelling goes through the Parcel constructor, so any change to what the base class
     * writes applies here as well.
     */
    public static final Parcelable.Creator<MMDoctorStartOrderMessage> CREATOR = new Parcelable.Creator<MMDoctorStartOrderMessage>() {

        @Override
        public MMDoctorStartOrderMessage createFromParcel(Parcel parcel) {
            return new MMDoctorStartOrderMessage(parcel);
        }

        @Override
        public MMDoctorStartOrderMessage[] newArray(int length) {
            return new MMDoctorStartOrderMessage[length];
        }

    };
}
