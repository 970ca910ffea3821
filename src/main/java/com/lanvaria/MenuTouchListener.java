/*
 * Touch handler for the main menu tabs that selects the touched tab by its view id on finger down,
 * and consumes every event.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class MenuTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    MenuTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.selectTab(view.getId());
        }
        return true;
    }
}
