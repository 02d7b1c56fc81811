/*
 * Carries a prescription summary as a visible chat message. fromPrescriptionInfo turns a
 * PrescriptionInfo into content text, and getPrescriptionInfo parses that text back with Gson.
 * Unlike the notices here, it names no messageHandler, uses flag 3, returns NORMAL and is marked
 * VISIBLE.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.annotation.MessageVisibility;

import io.rong.imlib.MessageTag;

/**
 * 展示处方单消息
 */
@MessageVisibility(MessageVisibility.Visibility.VISIBLE)
@MessageTag(flag = 3, value = "MM:ShowPrescriptionMsg")
public class MMShowPrescriptionMessage extends AbstractCustomMessageContent {

    public MMShowPrescriptionMessage(byte[] data) {
        super(data);
    }

    public MMShowPrescriptionMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NORMAL;
    }

    private MMShowPrescriptionMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MMShowPrescriptionMessage> CREATOR = new Parcelable.Creator<MMShowPrescriptionMessage>() {

        @Override
        public MMShowPrescriptionMessage createFromParcel(Parcel parcel) {
            return new MMShowPrescriptionMessage(parcel);
        }

        @Override
        public MMShowPrescriptionMessage[] newArray(int size) {
            return new MMShowPrescriptionMessage[size];
        }
    };

    @Keep
    public static class PrescriptionInfo {
        public String diagnose;
        public String drug;
        public String id;
        public String title;
    }

    /**
     * Serializes info through AppUtils.toJson2 and wraps the text with the String constructor.
     */
    public static MMShowPrescriptionMessage fromPrescriptionInfo(PrescriptionInfo info) {
        return new MMShowPrescriptionMessage(AppUtils.toJson2(info));
    }

    public PrescriptionInfo getPrescriptionInfo() {
        // callLoggedOr is given null as its fallback, and Gson itself returns null for null or
        // empty content, so callers need a null check.
        return CommonUtils.callLoggedOr(() -> AppUtils.getGson().fromJson(getContent(), PrescriptionInfo.class), null);
    }


}
