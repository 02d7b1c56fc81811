// Stand-in for the Polyv live SDK's com.easefun.polyvsdk.live.chat.PolyvChatManager (the Polyv SDK is
// not served). Chat rooms live in this process: a manager logs in to a channel's room, and what one
// member says (or a room event) goes to every member as the JSON text the socket would carry, through
// each manager's onNewMessage listener (callers wrap that field by reflection).
package com.easefun.polyvsdk.live.chat;

import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolyvChatManager {
    private static final Map<String, List<PolyvChatManager>> ROOMS = new HashMap<>();
    /**
     * The app id and secret are only kept: no room in this stub checks them, while the Polyv SDK
     * needs them to reach its chat server.
     */
    private static String appId;
    private static String appSecret;

    private ChatManagerListener listener;
    private String userId;
    private String channelId;
    private String nick;
    private ConnectStatus status = ConnectStatus.DISCONNECT;

    /** Handles one raw message of the room (args[0] is its JSON text). */
    private Emitter.Listener onNewMessage = args -> handle((String) args[0]);

    public static void initConfig(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public void setOnChatManagerListener(ChatManagerListener listener) {
        this.listener = listener;
    }

    public void login(String userId, String channelId, String extra) {
        this.userId = userId;
        this.channelId = channelId;
        this.nick = extra == null || extra.isEmpty() ? userId : extra;
        // Login succeeds at once on the calling thread, so both status changes reach the listener
        // before this returns; the Polyv SDK logs in over the network and reports LOGINSUCCESS
        // later.
        changeStatus(ConnectStatus.LOGINING);
        synchronized (ROOMS) {
            List<PolyvChatManager> room = ROOMS.get(channelId);
            if (room == null) {
                room = new ArrayList<>();
                ROOMS.put(channelId, room);
            }
            if (!room.contains(this)) {
                room.add(this);
            }
        }
        changeStatus(ConnectStatus.LOGINSUCCESS);
        broadcast(event("LOGIN"));
    }

    /** Sends to the room; false when not logged in. The message is marked sent and given its user. */
    public boolean sendChatMsg(PolyvChatMessage message) {
        if (status != ConnectStatus.LOGINSUCCESS && status != ConnectStatus.RECONNECTSUCCESS) {
            return false;
        }
        message.setUser(new PolyvChatMessage.User(nick, userId, null));
        message.setSendSuccess(true);
        try {
            JSONObject json = event("SPEAK");
            JSONArray values = new JSONArray();
            for (String value : message.getValues()) {
                values.put(value);
            }
            json.put("values", values);
            json.put("time", message.getTime());
            broadcast(json);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public void disconnect() {
        synchronized (ROOMS) {
            List<PolyvChatManager> room = ROOMS.get(channelId);
            if (room != null) {
                room.remove(this);
            }
        }
        changeStatus(ConnectStatus.DISCONNECT);
    }

    /** Room events sent by the channel's host: KICK, SHIELD (for a user), CLOSEROOM, GONGGAO (a notice). */
    public static void roomEvent(String channelId, String eventName, String userId, String nick, boolean closed,
                                 String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("EVENT", eventName);
            if (userId != null) {
                json.put("user", new JSONObject().put("userId", userId).put("nick", nick));
            }
            json.put("value", new JSONObject().put("closed", closed));
            json.put("content", content);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        deliver(channelId, json.toString());
    }

    private JSONObject event(String name) {
        try {
            JSONObject json = new JSONObject();
            json.put("EVENT", name);
            json.put("user", new JSONObject().put("userId", userId).put("nick", nick));
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void broadcast(JSONObject json) {
        deliver(channelId, json.toString());
    }

    private static void deliver(String channelId, String text) {
        List<PolyvChatManager> members;
        synchronized (ROOMS) {
            List<PolyvChatManager> room = ROOMS.get(channelId);
            members = room == null ? new ArrayList<>() : new ArrayList<>(room);
        }
        for (PolyvChatManager member : members) {
            // Each member, the sender included, gets the text synchronously on the sender's
            // thread, not later on a socket thread as with the Polyv SDK.
            member.onNewMessage.call(text);
        }
    }

    private void handle(String text) {
        ChatManagerListener l = listener;
        if (l == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            String event = json.optString("EVENT");
            JSONObject userJson = json.optJSONObject("user");
            PolyvChatMessage.User user = userJson == null ? null
                    : new PolyvChatMessage.User(userJson.optString("nick"), userJson.optString("userId"), userJson.optString("pic", null));
            long time = json.optLong("time", System.currentTimeMillis());
            switch (event) {
                case "SPEAK": {
                    // The room echoes a member's own words back; they are already shown as sent.
                    if (user != null && user.getUserId().equals(userId)) {
                        return;
                    }
                    PolyvChatMessage message = new PolyvChatMessage(PolyvChatMessage.CHATTYPE_RECEIVE, null, user, time);
                    JSONArray values = json.optJSONArray("values");
                    String[] array = new String[values == null ? 0 : values.length()];
                    for (int i = 0; i < array.length; i++) {
                        array[i] = values.optString(i);
                    }
                    message.setValues(array);
                    l.receiveChatMessage(message);
                    break;
                }
                case "KICK":
                case "SHIELD":
                case "CLOSEROOM":
                case "GONGGAO": {
                    PolyvChatMessage message = new PolyvChatMessage(PolyvChatMessage.CHATTYPE_RECEIVE_NOTICE, event, user, time);
                    JSONObject value = json.optJSONObject("value");
                    message.setValue(new PolyvChatMessage.Value(value != null && value.optBoolean("closed")));
                    message.setContent(json.optString("content", null));
                    l.receiveChatMessage(message);
                    if ("KICK".equals(event) && user != null && user.getUserId().equals(userId)) {
                        disconnect();
                    }
                    break;
                }
                default:
                    // LOGIN and the slice notice carry no chat text.
                    break;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad room message: " + text, e);
        }
    }

    private void changeStatus(ConnectStatus newStatus) {
        status = newStatus;
        if (listener != null) {
            listener.connectStatus(newStatus);
        }
    }

    public interface ChatManagerListener {
        void connectStatus(ConnectStatus connectStatus);

        void receiveChatMessage(PolyvChatMessage chatMessage);
    }

    /**
     * RECONNECTING and RECONNECTSUCCESS are never set in this stub, because an in-process room has
     * no connection to lose and reconnect.
     */
    public enum ConnectStatus {
        DISCONNECT("已断开"), LOGINING("登录中"), LOGINSUCCESS("登录成功"), RECONNECTING("重连中"), RECONNECTSUCCESS("重连成功");

        private final String describe;

        ConnectStatus(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
