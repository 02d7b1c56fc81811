/*
 * Refreshable list screen that reports the user id and shows processed item lists with a clear
 * flag.
 */
package com.lanbelor.bm.presentation.view.live;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

public interface ReplyListView extends RefreshableView {


    void showList(final java.util.List<java.lang.Object> processedItem, boolean clear);
    void refresh();
    String getUid();

}
