package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class PayOptionOneTouchListener implements View.OnTouchListener {
    final OrderActivity activity;

    PayOptionOneTouchListener(OrderActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showPayPopup(v);
        }
        return true;
    }
}
