/*
 * Callbacks for a search results page: it reports its SearchType and keyword, and receives
 * messages, reload requests and load-start notices.
 */
package com.lanbelor.bm.presentation.view.search;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

public interface SearchPageView extends RefreshableView,SearchableView {
    void showMessage(String message);

    void reload();

    void onLoadStart();

    SearchType getSearchType();

    String getKeyword();



}
