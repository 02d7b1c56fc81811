/*
 * A ViewPager adapter over a fixed list of prebuilt page views. instantiateItem adds the page's
 * view to the pager and returns that same view as the page key. This is why isViewFromObject can
 * compare by reference, and why destroyItem removes the view by position.
 */
package com.lanbelor.live.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ChatPagerAdapter extends PagerAdapter {

	private List<View> pages;
	private Context context;

	public ChatPagerAdapter(List<View> pages, Context context) {
		this.pages = pages;
		this.context = context;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v = pages.get(position);
		((ViewPager) container).addView(v);

		return v;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
