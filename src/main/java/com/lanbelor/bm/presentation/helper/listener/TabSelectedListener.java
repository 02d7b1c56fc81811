package com.lanbelor.bm.presentation.helper.listener;

import android.support.design.widget.TabLayout;

/**
 * TabLayout listener with empty callbacks: subclasses override only the ones they need.
 */
public abstract class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
