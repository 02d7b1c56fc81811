/*
 * A bindable chat-list row built from a Polyv chat message. The constructor copies the text, nick,
 * avatar, time and flags into RxProperty fields once, so later changes to the message are not
 * reflected. Only sendSuccess is updated afterwards, through setSendSuccess. The row's view type
 * is the message's chat type unchanged.
 */
package com.lanbelor.live.chat.model;

import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.ogaclejapan.rx.binding.RxProperty;

/**
 * One row of the chat list, observable for binding: the message's first value as text, its sender,
 * time and (for own messages) whether sending worked. The view type is the message's chat type:
 * 0 sent, 1 received, 2 notice.
 */
public class ChatItem {

    private final PolyvChatMessage message;
    private final RxProperty<String> text;
    private final RxProperty<String> nick;
    private final RxProperty<String> avatar;
    private final RxProperty<Long> time;
    private final RxProperty<Boolean> showTime;
    private final RxProperty<Boolean> sendSuccess;

    private ChatItem(PolyvChatMessage message) {
        this.message = message;
        String[] values = message.getValues();
        PolyvChatMessage.User user = message.getUser();
        // Only the first value is shown. For example, values {"hi", "x"} gives "hi", and a null or
        // empty array gives null.
        this.text = RxProperty.of(values != null && values.length > 0 ? values[0] : null);
        // A message without a user gets null for both nick and avatar instead of throwing.
        this.nick = RxProperty.of(user != null ? user.getNick() : null);
        this.avatar = RxProperty.of(user != null ? user.getPic() : null);
        this.time = RxProperty.of(message.getTime());
        this.showTime = RxProperty.of(message.isShowTime());
        this.sendSuccess = RxProperty.of(message.isSendSuccess());
    }

    public static ChatItem of(PolyvChatMessage message) {
        return new ChatItem(message);
    }

    public PolyvChatMessage getMessage() {
        return message;
    }

    /**
     * This returns whatever the message holds, so adapters must handle every chat type the SDK can
     * produce.
     */
    public int getViewType() {
        return message.getChatType();
    }

    public RxProperty<String> getText() {
        return text;
    }

    public RxProperty<String> getNick() {
        return nick;
    }

    public RxProperty<String> getAvatar() {
        return avatar;
    }

    public RxProperty<Long> getTime() {
        return time;
    }

    public RxProperty<Boolean> getShowTime() {
        return showTime;
    }

    public RxProperty<Boolean> getSendSuccess() {
        return sendSuccess;
    }

    /**
     * Setting the property notifies views bound to it. The wrapped message itself is not changed.
     */
    public void setSendSuccess(boolean success) {
        sendSuccess.set(success);
    }
}
