/*
 * Signals a primary doctor change to the app by broadcasting an empty PrimaryDoctorChangedEvent on
 * the shared main event action, limited to this app's package.
 */
package com.lanbelor.im.impl.rongim.message.handler;

import android.content.Context;
import android.content.Intent;

import com.lanbelor.im.impl.rongim.data.entity.event.PrimaryDoctorChangedEvent;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MessageHandler;

/**
 * 主管医生变更的消息处理
 */
public class PrimaryDoctorChangedHandler extends MessageHandler<MessageContent> {
    public PrimaryDoctorChangedHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, MessageContent messageContent) {
        // The message and its content are never read, so any message, even one with null content,
        // triggers the broadcast.
        Intent intent = new Intent("com.lanbelor.bm.event.ipc.main");
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("data", new PrimaryDoctorChangedEvent());
        getContext().sendBroadcast(intent);
    }

    @Override
    public void encodeMessage(Message message) {

    }
}
