/*
 * Broadcasts a PrescriptionAuditEvent within this app for each custom message it receives.
 * decodeMessage takes the message's text content and uses parseModel to pull a prescription id out
 * of the extra JSON. It then sends both on the shared main event action, limited to this app's
 * package.
 */
package com.lanbelor.im.impl.rongim.message.handler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.impl.rongim.data.entity.event.PrescriptionAuditEvent;
import com.lanbelor.im.impl.rongim.message.AbstractCustomMessageContent;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MessageHandler;

public class PrescriptionAuditHandler extends MessageHandler<MessageContent> {
    public PrescriptionAuditHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, MessageContent messageContent) {
        if (messageContent != null && messageContent instanceof AbstractCustomMessageContent) {
            AbstractCustomMessageContent customMessageContent = (AbstractCustomMessageContent) messageContent;
            // The broadcast goes out even when parseModel returns null, and the event then carries
            // a null prescription id.
            PrescriptionAuditMessageModel model = parseModel(customMessageContent.getExtra());
            Intent intent = new Intent("com.lanbelor.bm.event.ipc.main");
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("data",
                    new PrescriptionAuditEvent(customMessageContent.getContent(), model == null ? null : model.prescriptionId));
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void encodeMessage(Message message) {

    }

    private PrescriptionAuditMessageModel parseModel(final String extra) {
        return CommonUtils.callLoggedOr(() -> new Gson().fromJson(extra, PrescriptionAuditMessageModel.class), null);
    }

    @Keep
    private class PrescriptionAuditMessageModel {
        @SerializedName("prescribeid")
        public String prescriptionId;
    }
}
