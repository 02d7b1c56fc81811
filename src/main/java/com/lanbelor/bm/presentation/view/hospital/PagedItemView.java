/*
 * Adds to RefreshableView a paged list that can replace or append items, reload, and report its
 * page count.
 */
package com.lanbelor.bm.presentation.view.hospital;

import com.bm.lib.common.android.presentation.ui.RefreshableView;

import java.util.List;

public interface PagedItemView  extends RefreshableView {
    void showItems(List<Object> items, boolean append);
    void reload();
    int getPageCount();
}
