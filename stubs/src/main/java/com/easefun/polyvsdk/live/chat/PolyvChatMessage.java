// Stand-in for the Polyv live SDK's com.easefun.polyvsdk.live.chat.PolyvChatMessage (the Polyv SDK is
// not served). chatType: 0 = sent by this user, 1 = received from another user, 2 = a room event.
package com.easefun.polyvsdk.live.chat;

public class PolyvChatMessage {
    public static final int CHATTYPE_SEND = 0;
    public static final int CHATTYPE_RECEIVE = 1;
    public static final int CHATTYPE_RECEIVE_NOTICE = 2;

    private int chatType;
    private String[] values;
    private User user;
    private String event;
    private Value value;
    private String content;
    private long time;
    private boolean showTime = true;
    private boolean sendSuccess;

    /** A message this user is about to send. */
    public PolyvChatMessage(String text) {
        this.chatType = CHATTYPE_SEND;
        this.values = new String[]{text};
        this.time = System.currentTimeMillis();
    }

    PolyvChatMessage(int chatType, String event, User user, long time) {
        this.chatType = chatType;
        this.event = event;
        this.user = user;
        this.time = time;
    }

    public User getUser() {
        return user;
    }

    void setUser(User user) {
        this.user = user;
    }

    public int getChatType() {
        return chatType;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public String getEvent() {
        return event;
    }

    public Value getValue() {
        return value;
    }

    void setValue(Value value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public boolean isSendSuccess() {
        return sendSuccess;
    }

    void setSendSuccess(boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    public static class User {
        private final String nick;
        private final String userId;
        private final String pic;

        public User(String nick, String userId, String pic) {
            this.nick = nick;
            this.userId = userId;
            this.pic = pic;
        }

        public String getNick() {
            return nick;
        }

        public String getUserId() {
            return userId;
        }

        public String getPic() {
            return pic;
        }
    }

    /** Payload of a CLOSEROOM event. */
    public static class Value {
        private final boolean closed;

        public Value(boolean closed) {
            this.closed = closed;
        }

        public boolean isClosed() {
            return closed;
        }
    }
}
