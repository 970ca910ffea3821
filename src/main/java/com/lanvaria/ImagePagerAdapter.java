/*
 * Feeds a ViewPager from a map of position to view, adding and removing the stored views
 * themselves instead of creating new ones.
 */
package com.lanvaria;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.HashMap;

final class ImagePagerAdapter extends PagerAdapter {
	
	final MainActivity activity;
	
	HashMap pages;

	public ImagePagerAdapter(MainActivity activity, HashMap pageItems) {
		this.activity = activity;
		this.pages = pageItems;
	}

	@Override
	public final Object instantiateItem(View parent, int position) {
		View view = (View) pages.get(position);
		if (view != null) {
			((ViewPager) parent).addView(view, 0);
		}
		return view;
	}

	@Override
	public final void destroyItem(View v, int position, Object o) {
		((ViewPager) v).removeView((View) pages.get(position));
	}

	@Override
	public final boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final int getItemPosition(Object o) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
		// all pages are rebuilt from the current map.
		return POSITION_NONE;
	}
}
