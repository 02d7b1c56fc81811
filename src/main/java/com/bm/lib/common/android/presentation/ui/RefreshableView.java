package com.bm.lib.common.android.presentation.ui;

/**
 * Contract for paged list views that report how many items they hold and how many make a page,
 * and can stop refreshing.
 */
public interface RefreshableView {

    /**
     * Returns the number of items already loaded, used as the paging offset.
     *
     * @return loaded item count
     */
    int getLoadedCount();

    /**
     * Returns the number of items one page holds.
     *
     * @return page size
     */
    int getPageLimit();

    /**
     * finish refreshing.
     */
    void finishRefreshing();
}
