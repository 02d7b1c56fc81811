package com.lanbelor.bm.presentation.view.live;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

/**
 * Refreshable list that is shown page by page, with a progress dialog and a success callback for
 * appointing a live broadcast.
 */
public interface PagedListView extends RefreshableView  {
    void showMessage(String msg);
    void onAppointmentSuccess();
    /**
     * The page argument travels with the rows so the screen knows which page they belong to.
     */
    void showPage(final java.util.List<java.lang.Object> processedItem, boolean clear, int page);
    void refresh();
    void showProgress();
    void hideProgress();

    String getUid();
}
