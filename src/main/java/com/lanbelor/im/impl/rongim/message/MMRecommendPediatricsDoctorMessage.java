/*
 * Defines the recommend-pediatric-doctor notification as a custom message. The @MessageTag value
 * string identifies the type, and DefaultNotificationHandler handles it; each constructor forwards
 * its input unchanged to AbstractCustomMessageContent.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 推荐儿科大夫
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-FBAwd:RecPedDoctMsg")
public class MMRecommendPediatricsDoctorMessage extends AbstractCustomMessageContent {

    public MMRecommendPediatricsDoctorMessage(byte[] data) {
        super(data);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Private, so the only way to rebuild this message from a Parcel is through CREATOR below.
     */
    private MMRecommendPediatricsDoctorMessage(Parcel in) {
        super(in);
    }

    public MMRecommendPediatricsDoctorMessage(String content) {
        super(content);
    }

    /**
     * Android finds this public static field by the exact name CREATOR when restoring the object
     * from a Parcel, so renaming it or making it non-public breaks unparceling.
     */
    public static final Parcelable.Creator<MMRecommendPediatricsDoctorMessage> CREATOR = new Parcelable.Creator<MMRecommendPediatricsDoctorMessage>() {

        @Override
        public MMRecommendPediatricsDoctorMessage createFromParcel(Parcel parcel) {
            return new MMRecommendPediatricsDoctorMessage(parcel);
        }

        @Override
        public MMRecommendPediatricsDoctorMessage[] newArray(int length) {
            return new MMRecommendPediatricsDoctorMessage[length];
        }

    };
}
