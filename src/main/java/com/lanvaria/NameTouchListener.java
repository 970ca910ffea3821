/*
 * Touch handler for OrderActivity's name field. When the finger lifts, it toggles the soft
 * keyboard and scrolls the scroll view until the field sits no lower than half the screen height
 * minus 100 density-scaled pixels.
 */
package com.lanvaria;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvaria.util.AppConfig;

import java.text.DecimalFormat;

final class NameTouchListener implements View.OnTouchListener {
    final OrderActivity activity;

    NameTouchListener(OrderActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(
                    0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            int[] location = new int[2];
            activity.nameInput.getLocationOnScreen(location);
            DecimalFormat decimalFormat = new DecimalFormat("#");
            // For example, a density of 2 and a screenHeight of 1920 give 1920/2 - 200 = 760. A
            // field at y 1000 then scrolls by 240, and a field at y 700 causes no scroll.
            int tmp = Integer.parseInt(decimalFormat.format(100f * AppConfig.density));
            tmp = AppConfig.screenHeight / 2 - tmp;
            // scroll the input above the soft keyboard
            if (location[1] > tmp) {
                tmp = location[1] - tmp;
                activity.scrollView.scrollBy(0, tmp);
            }
        }
        // Returning false lets the view handle the touch as well, so the field still takes focus.
        return false;
    }
}
