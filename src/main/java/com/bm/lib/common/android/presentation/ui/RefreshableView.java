package com.bm.lib.common.android.presentation.ui;

/**
 * Contract for views that show a loading footer and an empty view, and can stop refreshing.
 */
public interface RefreshableView {

    /**
     * Returns a layout id for loading layout.
     *
     * @return loading footer resource id
     */
    int getLoadingLayoutId();

    /**
     * Returns a layout id for empty view.
     *
     * @return empty view resource id
     */
    int getEmptyLayoutId();

    /**
     * finish refreshing.
     */
    void finishRefreshing();
}
