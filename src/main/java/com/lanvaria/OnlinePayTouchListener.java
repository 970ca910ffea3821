/*
 * On touch-down, this passes the touched view to OrderActivity.showPayPopup. Returning true
 * consumes every event of the gesture.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class OnlinePayTouchListener implements View.OnTouchListener {
    final OrderActivity activity;

    OnlinePayTouchListener(OrderActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showPayPopup(v);
        }
        return true;
    }
}
