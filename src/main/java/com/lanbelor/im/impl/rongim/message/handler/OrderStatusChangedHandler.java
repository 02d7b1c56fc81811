/*
 * Relays order status updates carried in a custom message's extra JSON to the app. They go out as
 * an OrderStatusChangedEvent broadcast on the shared main event action, restricted to this app's
 * package.
 */
package com.lanbelor.im.impl.rongim.message.handler;

import android.content.Context;
import android.content.Intent;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.impl.rongim.data.entity.event.OrderStatusChangedEvent;
import com.lanbelor.im.impl.rongim.message.AbstractCustomMessageContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MessageHandler;

import java.util.Map;

public class OrderStatusChangedHandler extends MessageHandler<MessageContent> {
    public OrderStatusChangedHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, MessageContent messageContent) {
        if (messageContent != null && messageContent instanceof AbstractCustomMessageContent) {
            AbstractCustomMessageContent customMessageContent = (AbstractCustomMessageContent) messageContent;
            String extra = customMessageContent.getExtra();
            // The extra is read as a flat string map with null as the fallback. A null or
            // unparsable extra therefore gives null and no broadcast, unlike the prescription and
            // live handlers, which send regardless.
            Map<String, String> extraParam = CommonUtils.callSilentlyOr(() -> new Gson().fromJson(extra, new TypeToken<Map<String, String>>() {
            }.getType()), null);
            if (extraParam != null) {
                Intent intent = new Intent("com.lanbelor.bm.event.ipc.main");
                intent.setPackage(getContext().getPackageName());
                // Missing keys come through as null, e.g. {"orderid":"42"} yields an event with
                // orderid "42" and status null.
                intent.putExtra("data",
                        new OrderStatusChangedEvent(extraParam.get("orderid"), extraParam.get("orderstatus")));
                getContext().sendBroadcast(intent);
            }
        }
    }

    @Override
    public void encodeMessage(Message message) {

    }
}
