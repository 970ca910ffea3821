/*
 * Touch handler for the hot page search button. It shows a pressed background on finger down. On
 * finger up it restores the normal background, opens the search screen and logs a search analytics
 * event.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class SearchButtonTouchListener implements View.OnTouchListener {

    final HotPageActivity activity;

    SearchButtonTouchListener(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.search_btn_pressed);
        }
        // There is no inside check here, so a release anywhere opens search; returning true
        // consumes every event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.search_btn_normal);
            Intent intent = new Intent(activity.context, SearchActivity.class);
            activity.context.startActivity(intent);
            com.umeng.analytics.MobclickAgent.onEvent(activity.context, activity.context
                .getString(R.string.CLICK_SEARCH));
        }
        return true;
    }
}
