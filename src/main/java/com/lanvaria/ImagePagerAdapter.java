package com.lanvaria;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.HashMap;

final class ImagePagerAdapter extends android.support.v4.view.e {
	
	final MainActivity activity;
	
	HashMap pages;

	public ImagePagerAdapter(MainActivity activity, HashMap pageItems) {
		this.activity = activity;
		this.pages = pageItems;
	}

	@Override
	public final Object a(View parent, int position) {
		View view = (View) pages.get(position);
		if (view != null) {
			((ViewPager) parent).addView(view, 0);
		}
		return view;
	}

	@Override
	public final void b(View v, int position) {
		((ViewPager) v).removeView((View) pages.get(position));
	}

	@Override
	public final boolean a(View v, Object o) {
		return v == o;
	}

	@Override
	public final int a() {
		return pages.size();
	}

	@Override
	public final int b() {
		return -2;
	}
}
