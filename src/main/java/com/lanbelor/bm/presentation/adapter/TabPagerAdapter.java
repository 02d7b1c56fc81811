/*
 * Feeds the fragments and titles of PageItem entries to a ViewPager. A null or empty list passed
 * to setPages is ignored, so the previous pages stay. Positions past the end give no fragment and
 * the default title.
 */
package com.lanbelor.bm.presentation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bm.presentation.view.common.PageItem;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private List<PageItem> pages = new ArrayList<>();

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setPages(List<PageItem> pages) {
		if (!CommonUtils.isEmptyCollection(pages)) {
			// Stored by reference, not copied, so later changes to the caller's list show up here.
			this.pages = pages;
		}
	}

	@Override
	public Fragment getItem(int position) {
		return CommonUtils.isEmptyCollection(pages) || position >= pages.size() ? null : pages.get(position).fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CommonUtils.isEmptyCollection(pages) || position >= pages.size() ? super.getPageTitle(position) : pages.get(position).title;
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}
}
