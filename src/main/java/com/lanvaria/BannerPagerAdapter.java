package com.lanvaria;

import android.support.v4.view.ViewPager;
import android.view.View;

final class BannerPagerAdapter extends android.support.v4.view.e {

    final HotPageActivity activity;

    private BannerPagerAdapter(HotPageActivity activity) {
        this.activity = activity;
    }

    BannerPagerAdapter(HotPageActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final int a() {
        return activity.pageViews.size();
    }

    @Override
    public final int b() {
        return -2;
    }

    @Override
    public final boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object a(View arg0, int arg1) {
        View view = activity.pageViews.get(arg1);
        if (view != null) {
            ((ViewPager) arg0).addView(view, 0);
        }
        return view;
    }

    @Override
    public final void b(View view, int position) {
        ((ViewPager) view).removeView(activity.pageViews.get(position));
    }
}
