/*
 * The order card a patient sends after buying a service. It is the only message here that is
 * marked VISIBLE and reported as NORMAL rather than NOTIFICATION. Its RongIM flag of 3 sets both
 * the persisted and counted bits, where the notifications use 1. The card's fields travel as JSON
 * in the base class's content string: fromIntroduction writes them and getIntroduction parses them
 * back.
 */
package com.lanbelor.im.impl.rongim.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.message.annotation.MessageVisibility;

import io.rong.imlib.MessageTag;

/**
 * 患者购买服务的订单卡片
 */
@MessageVisibility(MessageVisibility.Visibility.VISIBLE)
@MessageTag(flag = 3, value = "MM:PatBuyServcMsg")
public class MMPatientBuyServiceMessage extends AbstractCustomMessageContent {

    public MMPatientBuyServiceMessage(byte[] data) {
        super(data);
    }

    public MMPatientBuyServiceMessage(Parcel in) {
        super(in);
    }

    public MMPatientBuyServiceMessage(String content) {
        super(content);
    }

    @Override
    protected MessageType messageType() {
        return MessageType.NORMAL;
    }

    public static final Parcelable.Creator<MMPatientBuyServiceMessage> CREATOR = new Parcelable.Creator<MMPatientBuyServiceMessage>() {

        @Override
        public MMPatientBuyServiceMessage createFromParcel(Parcel parcel) {
            return new MMPatientBuyServiceMessage(parcel);
        }

        @Override
        public MMPatientBuyServiceMessage[] newArray(int length) {
            return new MMPatientBuyServiceMessage[length];
        }

    };

    /**
     * The order card: which order, what service at what price, for which disease.
     */
    public static class MessageIntroduction {
        /**
         * Field names are the JSON keys, so renaming one breaks reading of cards that were already
         * sent.
         */
        public String orderId;
        public double price;
        public String title;
        public String disease;
        public String desc;
    }

    /**
     * The introduction is serialised with AppUtils.toJson2 and the JSON becomes the message
     * content, which getIntroduction later parses with the shared Gson.
     */
    public static MMPatientBuyServiceMessage fromIntroduction(MessageIntroduction introduction) {
        return new MMPatientBuyServiceMessage(AppUtils.toJson2(introduction));
    }

    public MessageIntroduction getIntroduction() {
        // Callers must handle null: Gson yields null for null or empty content, and null is also
        // the fallback handed to callLoggedOr.
        return CommonUtils.callLoggedOr(() -> AppUtils.getGson().fromJson(getContent(), MessageIntroduction.class), null);
    }
}
