/*
 * Announces a newly created prescription to the app. decodeMessage reads the text content of a
 * custom message and a prescription id parsed from its extra JSON. It then broadcasts a
 * PrescriptionCreatedEvent on the shared main event action, restricted to this app's package.
 * Content that is not an AbstractCustomMessageContent is dropped without a broadcast.
 */
package com.lanbelor.im.impl.rongim.message.handler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.impl.rongim.data.entity.event.PrescriptionCreatedEvent;
import com.lanbelor.im.impl.rongim.message.AbstractCustomMessageContent;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MessageHandler;

public class PrescriptionHandler extends MessageHandler<MessageContent> {
    public PrescriptionHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, MessageContent messageContent) {
        // Trace output goes to standard output, not to the Debugger logger.
        System.out.println("创建处方单消息， 准备发送创建消息-------");
        if (messageContent != null && messageContent instanceof AbstractCustomMessageContent) {
            AbstractCustomMessageContent customMessageContent = (AbstractCustomMessageContent) messageContent;
            // A null model still leads to a broadcast, with a null prescription id in the event.
            PrescriptionMessageModel model = parseModel(customMessageContent.getExtra());
            System.out.println("创建处方单消息， 发送创建消息-------------------------");
            Intent intent = new Intent("com.lanbelor.bm.event.ipc.main");
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("data",
                    new PrescriptionCreatedEvent(customMessageContent.getContent(), model == null ? null : model.prescriptionId));
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void encodeMessage(Message message) {

    }

    private PrescriptionMessageModel parseModel(String extra) {
        return CommonUtils.callLoggedOr(() -> new Gson().fromJson(extra, PrescriptionMessageModel.class), null);
    }

    @Keep
    private class PrescriptionMessageModel {
        /**
         * The JSON key prescribeid fills prescriptionId, so {"prescribeid":"9"} gives id "9" and
         * any other key leaves it null.
         */
        @SerializedName("prescribeid")
        public String prescriptionId;
    }
}
