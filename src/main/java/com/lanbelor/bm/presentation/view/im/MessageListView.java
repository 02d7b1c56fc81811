/*
 * A message list screen that supplies its conversation id, last message id and unread count for
 * paging. It receives message batches, where isLoadMore marks a batch of older messages, plus
 * notices and scroll and loading controls.
 */
package com.lanbelor.bm.presentation.view.im;

import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;

import java.util.List;

public interface MessageListView {

    String getLastMessageId();

    void showMessages(List<RMessageModel> messages, boolean isLoadMore);

    void setLoadingEnabled(boolean enabled);

    void showNotice(String tips);

    void scrollToBottom();

    String getConversationId();

    int getUnreadCount();
}
