// Part of the RongCloud stand-in (no class of the real SDK): the other end of the IM line, in-process.
// It issues the tokens that the token web API answers with (getToken.json), keeps what the app's user
// sent, and delivers messages from other users (a doctor, the notification service) to the client.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RongServer {

    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, List<Message>> SENT = new HashMap<>();
    private static final Map<String, List<Message>> PENDING = new HashMap<>();

    private RongServer() {
    }

    /** Issues a token for the user; the user connects with it. */
    public static synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "") + "@" + userId;
        TOKENS.put(token, userId);
        return token;
    }

    /** The user a token was issued to, or null for a token this server never issued. */
    public static synchronized String userIdOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** Keeps a message the connected user sent, under its target. */
    static synchronized void accept(Message message) {
        List<Message> list = SENT.get(message.getTargetId());
        if (list == null) {
            list = new ArrayList<>();
            SENT.put(message.getTargetId(), list);
        }
        list.add(message);
    }

    /** Messages the app's user sent to the target so far. */
    public static synchronized List<Message> sentTo(String targetId) {
        List<Message> list = SENT.get(targetId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Delivers a message from senderId to the user toUserId. When that user is the one connected it is
     * received at once; otherwise it waits until that user connects.
     */
    public static Message deliver(String senderId, String toUserId, Conversation.ConversationType type,
                                  MessageContent content) {
        Message message = Message.obtain(senderId, type, content);
        message.setSenderUserId(senderId);
        RongIMClient client = RongIMClient.getInstance();
        boolean online = toUserId != null && toUserId.equals(client.getCurrentUserId())
                && client.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (online) {
            client.receive(message, 0);
        } else {
            synchronized (RongServer.class) {
                List<Message> list = PENDING.get(toUserId);
                if (list == null) {
                    list = new ArrayList<>();
                    PENDING.put(toUserId, list);
                }
                list.add(message);
            }
        }
        return message;
    }

    static synchronized List<Message> takePending(String userId) {
        List<Message> list = PENDING.remove(userId);
        return list == null ? new ArrayList<>() : list;
    }
}
