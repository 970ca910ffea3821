package com.lanvaria;

import android.view.View;

final class HotPageDotListener implements android.support.v4.view.q {

    final HotPageActivity activity;

    HotPageDotListener(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int index) {
        activity.currentPage = index;
        for (int i = 0; i < activity.dotCount; i++) {
            View view = activity.dotLayout.findViewWithTag("ld_" + i);
            view.setBackgroundResource(R.drawable.dot_unfocus);
        }
        View view = activity.dotLayout.findViewWithTag("ld_" + index);
        view.setBackgroundResource(R.drawable.dot_focus);
    }
}
