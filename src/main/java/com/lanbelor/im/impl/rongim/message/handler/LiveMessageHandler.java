/*
 * Forwards a live appointment message to the rest of the app as a broadcast. decodeMessage parses
 * the message's extra JSON for a live id. It then sends a LiveAppointmentEvent with the message
 * content and that id on the shared main event action, limited to this app's package.
 */
package com.lanbelor.im.impl.rongim.message.handler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.impl.rongim.data.entity.event.LiveAppointmentEvent;
import com.lanbelor.im.impl.rongim.message.MMAppointmentLiveMessage;
import com.google.gson.Gson;

import io.rong.imlib.model.Message;
import io.rong.message.MessageHandler;

@Keep
public class LiveMessageHandler extends MessageHandler<MMAppointmentLiveMessage> {
    public LiveMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, MMAppointmentLiveMessage messageContent) {
        System.out.println("直播消息， 准备发送创建消息-------");
        if (messageContent != null) {
            // When parse returns null, the event is still broadcast, with a null live id.
            LiveMessageExtraModel extraModel = parse(messageContent.getExtra());
            System.out.println("直播消息， 发送创建消息-------------------------");
            Intent intent = new Intent("com.lanbelor.bm.event.ipc.main");
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("data",
                    new LiveAppointmentEvent(messageContent.getContent(), extraModel == null ? null : extraModel.liveid));
            getContext().sendBroadcast(intent);
        }
    }

    private LiveMessageExtraModel parse(final String extra) {
        return CommonUtils.callLoggedOr(() -> new Gson().fromJson(extra, LiveMessageExtraModel.class), null);
    }

    @Override
    public void encodeMessage(Message message) {

    }

    /**
     * Kept from shrinking so its field name still matches the JSON key liveid, which Gson reads by
     * reflection.
     */
    @Keep
    private class LiveMessageExtraModel {
        public String liveid;
    }
}
