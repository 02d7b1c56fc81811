/*
 * Contract for a contacts screen: it supplies the user id, receives loaded models, and reports
 * paging and refresh state.
 */
package com.lanbelor.bm.presentation.view.contact;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

public interface ContactView extends RefreshableView {
    String getUid();

    void showData(List<Object> models, boolean append);

    void clearData();

    @Override
    void finishRefreshing();

    @Override
    int getLoadedCount();

    @Override
    int getPageLimit();

    void refresh();
}
