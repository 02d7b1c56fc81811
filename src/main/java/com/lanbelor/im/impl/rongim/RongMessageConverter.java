package com.lanbelor.im.impl.rongim;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;
import com.lanbelor.im.impl.rongim.data.message.RongMessageRepository;
import com.lanbelor.im.impl.rongim.message.AbstractCustomMessageContent;

import java.lang.reflect.Method;
import java.util.Map;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Turns Rong messages into the app's stored form (RMessageModel) and keeps the local store in step.
 */
public final class RongMessageConverter {

    private static final String KEY_ORDER_ID = "orderid";

    private RongMessageConverter() {
    }

    /**
     * The model of a message, owned by the current user. The order id comes from "orderid" in the
     * content's extra; custom contents give their message type, all others are NORMAL.
     */
    public static RMessageModel toModel(Message message, String currentUserId) {
        RMessageModel model = new RMessageModel();
        model.messageId = message.getMessageId();
        model.conversationType.set(message.getConversationType());
        model.targetId.set(message.getTargetId());
        model.senderUserId.set(message.getSenderUserId());
        model.messageDirection.set(message.getMessageDirection());
        model.receivedStatus.set(message.getReceivedStatus());
        model.sentStatus.set(message.getSentStatus());
        model.receivedTime.set(message.getReceivedTime());
        model.sentTime.set(message.getSentTime());
        model.createdTime.set(message.getSentTime());
        model.objectName.set(message.getObjectName());
        model.content.set(message.getContent());
        model.orderId.set(orderId(message.getContent()));
        model.owner.set(currentUserId);
        MessageContent content = message.getContent();
        model.messageType.set(content instanceof AbstractCustomMessageContent
                ? ((AbstractCustomMessageContent) content).getMessageType() : MessageType.NORMAL);
        return model;
    }

    /**
     * Converts and stores (insert or update by message id); the model is returned even when the
     * store could not be written.
     */
    public static RMessageModel convertAndSave(Message message, String currentUserId) {
        RMessageModel model = toModel(message, currentUserId);
        CommonUtils.runLogged(() -> new RongMessageRepository().saveMessage(model).toBlocking().firstOrDefault(0));
        return model;
    }

    public static void deleteById(int messageId) {
        CommonUtils.runLogged(() -> new RongMessageRepository().deleteMessage(messageId).toBlocking().firstOrDefault(0));
    }

    private static String orderId(MessageContent content) {
        String extra = CommonUtils.callSilently(() -> {
            Method getter = content.getClass().getMethod("getExtra");
            return (String) getter.invoke(content);
        });
        if (CommonUtils.isBlank(extra)) {
            return null;
        }
        Map<String, Object> map = CommonUtils.callSilently(() -> new Gson().fromJson(extra,
                new TypeToken<Map<String, Object>>() {
                }.getType()));
        return map != null && map.get(KEY_ORDER_ID) != null ? String.valueOf(map.get(KEY_ORDER_ID)) : null;
    }
}
