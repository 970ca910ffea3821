/*
 * Jumps the banner pager to page index 3 and stores that index in activity.guidePage. It resets
 * the five dots tagged ld_0 to ld_4 to dot_unfocus, then gives ld_3 dot_focus.
 */
package com.lanvaria;

import android.view.View;
import android.widget.LinearLayout;

final class ShowFourthGuidePageListener implements View.OnClickListener {

    final MainActivity        activity;

    private final LinearLayout layout;

    ShowFourthGuidePageListener(MainActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        activity.guidePage = 3;
        activity.bannerPager.setCurrentItem(activity.guidePage);
        // Each tag ld_0 to ld_4 must exist in layout, or findViewWithTag returns null and the call
        // fails.
        for (int i = 0; i < 5; i++) {
            View v = layout.findViewWithTag("ld_" + i);

            v.setBackgroundResource(R.drawable.dot_unfocus);
        }
        View v = layout.findViewWithTag("ld_" + activity.guidePage);
        v.setBackgroundResource(R.drawable.dot_focus);
    }

}
