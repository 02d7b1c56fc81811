/*
 * Callbacks a chat screen implements to show received messages and their send outcome.
 */
package com.lanbelor.live.chat;

import com.easefun.polyvsdk.live.chat.PolyvChatMessage;

public interface ChatListener {

    void onMessageReceived(PolyvChatMessage message);

    void onMessageSent(PolyvChatMessage message, boolean success);

    void onMessageFailed(PolyvChatMessage message, boolean success);
}
