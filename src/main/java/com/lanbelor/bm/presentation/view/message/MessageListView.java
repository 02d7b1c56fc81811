/*
 * Contract between the message-list screen and its presenter: paging inputs such as count, page
 * size, target id and type, plus callbacks for loading, results and refresh.
 */
package com.lanbelor.bm.presentation.view.message;

import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;

import java.util.List;

public interface MessageListView {

    void showLoading();

    void onDataCountChanged(int count);

    void showMessages(List<RMessageModel> messageModels, boolean loadMore);

    void refreshData();

    int getMessageCount();

    int getPageSize();

    String getTargetId();

    void finishRefreshing();

    MessageType getMessageType();
}
