package com.lanbelor.im.impl.rongim;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The custom message classes RongIMManager registers, by their object name (@MessageTag value), so
 * stored messages can be decoded back into them.
 */
public final class MessageContentRegistry {

    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    private MessageContentRegistry() {
    }

    static synchronized void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            TYPES.put(tag.value(), type);
        }
    }

    public static synchronized Class<? extends MessageContent> findMessageClass(String objectName) {
        return TYPES.get(objectName);
    }
}
