package com.lanbelor.bm.presentation.view.common;

import android.support.v4.app.Fragment;

/**
 * One page of a tabbed pager: the fragment and its tab title.
 */
public class PageItem {
    public final Fragment fragment;
    public final String title;

    public PageItem(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }
}
