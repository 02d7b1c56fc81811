/*
 * The view contract the presenter needs: order id, message count and oldest message time for
 * paging, plus callbacks to replace, append, flag and hide progress.
 */
package com.lanbelor.im.impl.rongim.conversation.view;

import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;

import java.util.List;

public interface ConversationView {

    void showMessages(final List<RMessageModel> messageModelList);

    void appendMessages(final List<RMessageModel> messageList, final boolean appendHead);

    void setHasMoreMessages(boolean hasMoreMessages);

    void hideProgress();

    void markRead();

    String getOrderId();

    String getTargetId();

    long getOldestMessageTime();

    int getMessageCount();

}
