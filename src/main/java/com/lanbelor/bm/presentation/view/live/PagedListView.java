package com.lanbelor.bm.presentation.view.live;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

/**
 * Refreshable list that is shown page by page, with separate empty, error and loading states.
 */
public interface PagedListView extends RefreshableView  {
    void showMessage(String msg);
    void finishLoading();
    /**
     * The page argument travels with the rows so the screen knows which page they belong to.
     */
    void showPage(final java.util.List<java.lang.Object> processedItem, boolean clear, int page);
    void hideLoading();
    void showEmpty();
    void showError();

    String getTitle();
}
