// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (the RongCloud SDK is not served).
// The IM service itself runs in-process here: connection state, the message store, conversations
// with unread counts and registered message types. RongServer is the other end of the line.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Class<? extends MessageContent>> messageTypes = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    /** What the user is typing to each target (a message type name), as the other side would see it. */
    private final Map<String, String> typingStatus = new LinkedHashMap<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener connectionStatusListener;
    private OnReceiveMessageListener receiveMessageListener;
    private String currentUserId;
    private Context context;
    // Ids go on from the clock's seconds, so ids of an earlier run (kept in the app's store) are not reused.
    private int nextMessageId = (int) (System.currentTimeMillis() / 1000);
    private Handler mainHandler;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Registers a custom content class under the object name of its @MessageTag. */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException("No MessageTag on " + type.getName());
        }
        synchronized (INSTANCE) {
            INSTANCE.messageTypes.put(tag.value(), type);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void getMessageByUid(String uid, ResultCallback callback) {
        Message found = null;
        synchronized (this) {
            for (Message message : messages) {
                if (message.getUId() != null && message.getUId().equals(uid)) {
                    found = message;
                }
            }
        }
        answer(callback, found);
    }

    public void getMessage(int messageId, ResultCallback callback) {
        answer(callback, findMessage(messageId));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback callback) {
        Conversation conversation;
        synchronized (this) {
            conversation = conversations.get(key(type, targetId));
        }
        answer(callback, conversation);
    }

    /** Tells the other side that everything up to the given time is read. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return;
        }
        io.rong.message.ReadReceiptMessage receipt = new io.rong.message.ReadReceiptMessage(timestamp);
        Message message = Message.obtain(targetId, type, receipt);
        stamp(message, Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENT);
        RongServer.accept(message);
    }

    /** Marks the conversation read up to the given time: its unread count drops to 0. */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                           OperationCallback callback) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
            }
            for (Message message : messages) {
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && targetId != null && targetId.equals(message.getTargetId()) && message.getSentTime() <= timestamp) {
                    message.getReceivedStatus().setRead();
                }
            }
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        // This only records the content type in typingStatus while connected, and nothing reaches
        // the target, whereas the SDK sends a typing status message to the other side.
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            synchronized (this) {
                typingStatus.put(key(type, targetId), typingContentType);
            }
        }
    }

    // ---- engine, used by RongIM and RongServer ----

    public synchronized void init(Context context) {
        // Unlike the SDK, where RongIMClient.init is a static call that also sets up the IM
        // library, this instance method only keeps the application context, or the given context
        // when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * This is an instance setter here, but the SDK's setConnectionStatusListener is static.
     */
    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.connectionStatusListener = listener;
    }

    /**
     * This is an instance setter here, but the SDK's setOnReceiveMessageListener is static.
     */
    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveMessageListener = listener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * This is an instance method here, but the SDK's connect is static and goes over the network;
     * here the token is only looked up in RongServer and the status turns CONNECTED at once.
     * Waiting messages are then received in order, each told how many follow it: with three
     * pending, left is 2, 1, then 0.
     */
    public void connect(String token, ConnectCallback callback) {
        String userId = RongServer.userIdOf(token);
        if (userId == null) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                post(callback::onTokenIncorrect);
            }
            return;
        }
        currentUserId = userId;
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        List<Message> pending = RongServer.takePending(userId);
        if (callback != null) {
            post(() -> callback.onSuccess(userId));
        }
        for (int i = 0; i < pending.size(); i++) {
            receive(pending.get(i), pending.size() - 1 - i);
        }
    }

    public void logout() {
        currentUserId = null;
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void changeStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            post(() -> listener.onChanged(newStatus));
        }
    }

    /** Stores an outgoing message and hands it to the server; returns the error, or null when sent. */
    public ErrorCode send(Message message) {
        stamp(message, Message.MessageDirection.SEND);
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return ErrorCode.RC_NET_CHANNEL_INVALID;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(System.currentTimeMillis());
        touchConversation(message, false);
        RongServer.accept(message);
        return null;
    }

    /** Adds an outgoing message to the store in state SENDING (before it goes out). */
    public void attach(Message message) {
        stamp(message, Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
    }

    /** Delivers a message from the other side: stored, counted, decoded by its handler, then listeners. */
    void receive(Message message, int left) {
        stamp(message, Message.MessageDirection.RECEIVE);
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        boolean counted = tag == null || (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
        touchConversation(message, counted);
        post(() -> {
            if (tag != null && tag.messageHandler() != io.rong.message.MessageHandler.class && context != null) {
                try {
                    Constructor<? extends io.rong.message.MessageHandler> constructor =
                            tag.messageHandler().getConstructor(Context.class);
                    @SuppressWarnings("unchecked")
                    io.rong.message.MessageHandler<MessageContent> handler = constructor.newInstance(context);
                    handler.decodeMessage(message, content);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Message handler of " + tag.value() + " cannot be made", e);
                }
            }
            OnReceiveMessageListener listener = receiveMessageListener;
            if (listener != null) {
                listener.onReceived(message, left);
            }
            Object event = content instanceof io.rong.message.ReadReceiptMessage
                    ? new io.rong.imkit.model.Event.ReadReceiptEvent(message)
                    : new io.rong.imkit.model.Event.OnReceiveMessageEvent(message, left);
            io.rong.imkit.RongContext.getInstance().getEventBus().post(event);
        });
    }

    public synchronized Message findMessage(int messageId) {
        for (Message message : messages) {
            if (message.getMessageId() == messageId) {
                return message;
            }
        }
        return null;
    }

    public synchronized boolean deleteMessage(int messageId) {
        Message message = findMessage(messageId);
        return message != null && messages.remove(message);
    }

    private synchronized void stamp(Message message, Message.MessageDirection direction) {
        if (message.getMessageId() <= 0) {
            message.setMessageId(nextMessageId++);
            message.setUId(UUID.randomUUID().toString());
            messages.add(message);
        }
        message.setMessageDirection(direction);
        if (direction == Message.MessageDirection.SEND) {
            message.setSenderUserId(currentUserId);
        } else {
            message.setReceivedTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.RECEIVED);
        }
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        if (message.getObjectName() == null && message.getContent() != null) {
            MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
            message.setObjectName(tag != null ? tag.value() : null);
        }
    }

    private synchronized void touchConversation(Message message, boolean countUnread) {
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversations.put(key, conversation);
        }
        conversation.setSentTime(message.getSentTime());
        if (countUnread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    @SuppressWarnings("unchecked")
    private void answer(ResultCallback callback, Object value) {
        if (callback == null) {
            return;
        }
        if (value == null) {
            post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
        } else {
            post(() -> callback.onSuccess(value));
        }
    }

    /** Runs the action on the main thread, after the current call returns, as the SDK's callbacks do. */
    public synchronized void post(Runnable action) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(action);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(Object userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error or not found"),
        RC_NET_CHANNEL_INVALID(30001, "connection not available"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_SEND_FAIL(30003, "message send failed");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
