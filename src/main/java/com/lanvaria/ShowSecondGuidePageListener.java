/*
 * Jumps the banner pager to page index 1 and stores it in activity.guidePage. It marks the
 * matching dot in tabLayout.
 */
package com.lanvaria;

import android.view.View;
import android.widget.LinearLayout;

final class ShowSecondGuidePageListener implements android.view.View.OnClickListener {
	
	final MainActivity activity;
	
	private final LinearLayout tabLayout;

	ShowSecondGuidePageListener(MainActivity activity, LinearLayout tabLayout) {
		this.activity = activity;
		this.tabLayout = tabLayout;
	}

	@Override
	public final void onClick(View v) {
		activity.guidePage = 1;
		activity.bannerPager.setCurrentItem(activity.guidePage);
		// All five dots ld_0 to ld_4 first get focus_small, then only the selected ld_1 gets
		// focus_grey_small, so exactly one dot differs.
		int res = R.drawable.focus_small;
		for (int i = 0; i < 5; i++) {
			View child = tabLayout.findViewWithTag("ld_" + i);
			child.setBackgroundResource(res);
		}
		res = R.drawable.focus_grey_small;
		tabLayout.findViewWithTag("ld_" + activity.guidePage).setBackgroundResource(res);
	}
}
