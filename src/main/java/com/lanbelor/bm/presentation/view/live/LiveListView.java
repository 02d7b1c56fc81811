/*
 * Refreshable list screen that reports a live id and shows processed items with a clear flag.
 */
package com.lanbelor.bm.presentation.view.live;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

public interface LiveListView extends RefreshableView {

    String getLiveId();
    void refresh();
    void showList(final java.util.List<java.lang.Object> processedItem, boolean clear);
}
