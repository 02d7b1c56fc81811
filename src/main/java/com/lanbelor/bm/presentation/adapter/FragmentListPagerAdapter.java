/*
 * Feeds a list of fragments to a ViewPager and takes each page's title from its fragment. setPages
 * ignores a null or empty list, so the previous pages stay. Positions past the end give no
 * fragment and the default title.
 */
package com.lanbelor.bm.presentation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private List<CommonBaseFragment> pages = new ArrayList<>();

	public FragmentListPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setPages(List<CommonBaseFragment> pages) {
		if (!CommonUtils.isEmptyCollection(pages)) {
			// The caller's list is kept by reference, not copied, so later changes to it show up
			// here.
			this.pages = pages;
		}
	}

	@Override
	public Fragment getItem(int position) {
		return CommonUtils.isEmptyCollection(pages) || position >= pages.size() ? null : pages.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CommonUtils.isEmptyCollection(pages) || position >= pages.size() ? super.getPageTitle(position) : pages.get(position).getPageTitle();
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}
}
