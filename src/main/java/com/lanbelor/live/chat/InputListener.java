/*
 * Sends text or a chat message over the chat connection.
 */
package com.lanbelor.live.chat;

import com.easefun.polyvsdk.live.chat.PolyvChatMessage;

public interface InputListener {

	void sendText(String text);

	boolean sendChatMessage(PolyvChatMessage message);
}
