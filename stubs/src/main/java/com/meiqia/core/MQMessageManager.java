// Stand-in for the Meiqia SDK's com.meiqia.core.MQMessageManager (customer-service SaaS; no registry serves it).
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.bean.MQMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the messages of this process in memory, by id. */
public class MQMessageManager {

    private static MQMessageManager instance;
    private final Map<String, MQMessage> messages = new LinkedHashMap<>();
    private long nextId = 1;

    private MQMessageManager() {
    }

    public static synchronized MQMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQMessageManager();
        }
        return instance;
    }

    /** The stored message with this id, or null. */
    public synchronized MQMessage getMQMessage(String msgId) {
        return msgId == null ? null : messages.get(msgId);
    }

    /** Stores a new message and returns it with its id. */
    public synchronized MQMessage saveMessage(String contentType, String content, String agentId) {
        MQMessage message = new MQMessage(nextId++, contentType, content, agentId);
        messages.put(String.valueOf(message.getId()), message);
        return message;
    }
}
