/*
 * Receives chat connection status changes forwarded from the chat manager.
 */
package com.lanbelor.live.chat;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;

public interface ConnectStatusListener {

	void onConnectStatus(PolyvChatManager.ConnectStatus status);
}
