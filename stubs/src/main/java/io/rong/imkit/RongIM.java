// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM (the RongCloud SDK is not served). Sending goes
// through the in-process RongIMClient; the message is posted on RongContext's bus when attached and
// again once sent, or an OnMessageSendErrorEvent when it failed.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.Event;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static String appKey;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * The key is only stored here; the RongCloud SDK initialises its IM connection with it.
     */
    public static void init(Context context, String key) {
        appKey = key;
        RongIMClient.getInstance().init(context);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The cached user, else the one the provider gives (kept when caching is on). */
    public UserInfo getUserInfo(String userId) {
        synchronized (this) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null) {
                return cached;
            }
        }
        UserInfo info = userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            refreshUserInfoCache(info);
        }
        return info;
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    /**
     * pushContent and pushData are ignored here; the RongCloud SDK uses them for the remote push
     * notification sent to a recipient who is offline.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        OnSendMessageListener listener = sendMessageListener;
        Message toSend = listener != null ? listener.onSend(message) : message;
        if (toSend == null) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        client.attach(toSend);
        client.post(() -> {
            if (callback != null) {
                callback.onAttached(toSend);
            }
            RongContext.getInstance().getEventBus().post(toSend);
            RongIMClient.ErrorCode error = client.send(toSend);
            if (error == null) {
                if (callback != null) {
                    callback.onSuccess(toSend);
                }
                if (listener != null) {
                    listener.onSent(toSend, null);
                }
                RongContext.getInstance().getEventBus().post(toSend);
            } else {
                if (callback != null) {
                    callback.onError(toSend, error);
                }
                if (listener != null) {
                    listener.onSent(toSend, SentMessageErrorCode.of(error));
                }
                RongContext.getInstance().getEventBus().post(new Event.OnMessageSendErrorEvent(toSend, error));
            }
        });
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData,
                                    IRongCallback.ISendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    /** Cancels a media message still being sent: it is marked CANCELED. */
    public void cancelSendMediaMessage(Message message, RongIMClient.OperationCallback callback) {
        if (message.getSentStatus() == Message.SentStatus.SENDING) {
            message.setSentStatus(Message.SentStatus.CANCELED);
            RongContext.getInstance().getEventBus().post(message);
            if (callback != null) {
                RongIMClient.getInstance().post(callback::onSuccess);
            }
        } else if (callback != null) {
            RongIMClient.getInstance().post(() -> callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR));
        }
    }

    @SuppressWarnings("unchecked")
    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback callback) {
        List<Integer> deleted = new ArrayList<>();
        for (int id : messageIds) {
            if (RongIMClient.getInstance().deleteMessage(id)) {
                deleted.add(id);
            }
        }
        RongIMClient.getInstance().post(() -> {
            if (callback != null) {
                callback.onSuccess(!deleted.isEmpty());
            }
            if (!deleted.isEmpty()) {
                RongContext.getInstance().getEventBus().post(new Event.MessageDeleteEvent(deleted));
            }
        });
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST, NOT_FOLLOWED;

        /**
         * Every client error becomes UNKNOWN in this stub, so OnSendMessageListener.onSent never
         * sees codes such as REJECTED_BY_BLACKLIST; the RongCloud kit gives the constant matching
         * the error.
         */
        static SentMessageErrorCode of(RongIMClient.ErrorCode error) {
            return UNKNOWN;
        }
    }
}
