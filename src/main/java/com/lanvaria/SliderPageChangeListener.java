/*
 * Keeps the page indicator dots in sync with the slider. On each page change, the five dots get
 * the normal drawable, the selected dot then gets the grey one, and the position is recorded in
 * guidePage.
 */
package com.lanvaria;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvaria.util.ConfigPrefs;

final class SliderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final MainActivity activity;

	private final LinearLayout tabLayout;

	SliderPageChangeListener(MainActivity activity, LinearLayout tabLayout) {
		this.activity = activity;
		this.tabLayout = tabLayout;
	}

	@Override
	public final void onPageSelected(int position) {
		int id = R.drawable.focus_small;
		// Dots are found by the tags ld_0 to ld_4, so the pager needs at most five pages for every
		// position to find its dot.
		for (int i = 0; i < 5; i++) {
			View child = tabLayout.findViewWithTag("ld_" + i);
			child.setBackgroundResource(id);
		}
		id = R.drawable.focus_grey_small;
		tabLayout.findViewWithTag("ld_" + position).setBackgroundResource(
				id);
		activity.guidePage = position;
		if (ConfigPrefs.enabled) {
			Log.d("setOnPageChangeListener", "sliderCurrentItem:" + activity.guidePage);
		}
	}
}
