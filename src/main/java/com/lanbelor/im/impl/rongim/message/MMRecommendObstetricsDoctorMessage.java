/*
 * A RongIM custom message recommending an obstetrics doctor, registered as
 * "MM-FBAwd:RecObsDoctMsg" with flag 1 and DefaultNotificationHandler. Like the other notification
 * messages, it keeps its payload in AbstractCustomMessageContent and differs from them only in tag
 * and class. It reports NOTIFICATION and provides the three constructors and the Parcelable
 * creator.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.handler.DefaultNotificationHandler;

import io.rong.imlib.MessageTag;

/**
 * 推荐产科医生
 */
@MessageTag(flag = 1, messageHandler = DefaultNotificationHandler.class, value = "MM-FBAwd:RecObsDoctMsg")
public class MMRecommendObstetricsDoctorMessage extends AbstractCustomMessageContent {

    public MMRecommendObstetricsDoctorMessage(byte[] data) {
        super(data);
    }

    public MMRecommendObstetricsDoctorMessage(Parcel in) {
        super(in);
    }

    public MMRecommendObstetricsDoctorMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NOTIFICATION;
    }

    /**
     * Android locates this field by name when unparcelling, and newArray must return an array of
     * this exact type.
     */
    public static final Parcelable.Creator<MMRecommendObstetricsDoctorMessage> CREATOR = new Parcelable.Creator<MMRecommendObstetricsDoctorMessage>() {

        @Override
        public MMRecommendObstetricsDoctorMessage createFromParcel(Parcel parcel) {
            return new MMRecommendObstetricsDoctorMessage(parcel);
        }

        @Override
        public MMRecommendObstetricsDoctorMessage[] newArray(int length) {
            return new MMRecommendObstetricsDoctorMessage[length];
        }

    };
}
