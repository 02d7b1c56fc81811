/*
 * Refreshable list screen exposing the user id, showing processed item lists with a clear flag.
 */
package com.lanbelor.bm.presentation.view.live;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

public interface ShareListView extends RefreshableView {


    void showList(final java.util.List<java.lang.Object> processedItem, boolean clear    );
    void refresh();
    String getUid();

}
