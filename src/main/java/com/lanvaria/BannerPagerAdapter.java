/*
 * Pager adapter for the hot page banner that serves views from the activity's pageViews map, which
 * HotPageHandler fills as banner images arrive.
 */
package com.lanvaria;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class BannerPagerAdapter extends PagerAdapter {

    final HotPageActivity activity;

    BannerPagerAdapter(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The page count is the number of type 0 items counted when the front page loaded, even
        // before their images exist.
        return activity.dotCount;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so newly loaded banner
        // views replace the empty slots.
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        View view = activity.pageViews.get(arg1);
        // A page whose image has not loaded yet has no view, so nothing is added and null is
        // returned.
        if (view != null) {
            ((ViewPager) arg0).addView(view, 0);
        }
        return view;
    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(activity.pageViews.get(position));
    }
}
