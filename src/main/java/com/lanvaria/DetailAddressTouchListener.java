/*
 * Applies the same keyboard-and-scroll rule to addressInput. On release (action 1) the keyboard is
 * toggled on. If the field's top lies below half the screen height minus 100 * density pixels, the
 * form scrolls up by the difference.
 */
package com.lanvaria;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

import com.lanvaria.util.AppConfig;

final class DetailAddressTouchListener implements View.OnTouchListener {
    final OrderActivity orderActivity;
    
    DetailAddressTouchListener(OrderActivity o) {
        this.orderActivity = o;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((InputMethodManager) orderActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            int[] location = new int[2];
            orderActivity.addressInput.getLocationOnScreen(location);
            DecimalFormat df = new DecimalFormat("#");
            int offset = Integer.parseInt(df.format(100.0f * AppConfig.density));
            int m = AppConfig.screenHeight / 2 - offset;
            if (location[1] > m) {
                int n = location[1] - m;
                orderActivity.scrollView.scrollBy(0, n);
            }
        }
        // Returning false leaves the touch unconsumed, so the address field's own handling still
        // receives it.
        return false;
    }
}
