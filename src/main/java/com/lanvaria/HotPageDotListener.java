/*
 * Page change listener for the banner that records the selected page on the activity and moves the
 * focused dot to it.
 */
package com.lanvaria;

import android.support.v4.view.ViewPager;
import android.view.View;

final class HotPageDotListener extends ViewPager.SimpleOnPageChangeListener {

    final HotPageActivity activity;

    HotPageDotListener(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int index) {
        activity.currentPage = index;
        // Every dot is cleared first, then the one tagged ld_ plus the index is focused, so
        // exactly one dot is highlighted.
        for (int i = 0; i < activity.dotCount; i++) {
            View view = activity.dotLayout.findViewWithTag("ld_" + i);
            view.setBackgroundResource(R.drawable.dot_unfocus);
        }
        View view = activity.dotLayout.findViewWithTag("ld_" + index);
        view.setBackgroundResource(R.drawable.dot_focus);
    }
}
