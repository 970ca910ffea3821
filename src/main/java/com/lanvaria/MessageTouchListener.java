/*
 * Brings messageInput into view when it is tapped. On release the keyboard is toggled on, and the
 * form scrolls up by however far the field lies below the target line.
 */
package com.lanvaria;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

import com.lanvaria.util.AppConfig;

final class MessageTouchListener implements View.OnTouchListener {
    final OrderActivity orderActivity;
    
    MessageTouchListener(OrderActivity o) {
        this.orderActivity = o;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((InputMethodManager) orderActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            int[] location = new int[2];
            orderActivity.messageInput.getLocationOnScreen(location);
            DecimalFormat df = new DecimalFormat("#");
            int offset = Integer.parseInt(df.format(100.0F * AppConfig.density));
            // The target line is half the screen height less 100 * density, rounded. For example,
            // 1280 / 2 - 200 = 440 at density 2. A field at or above that line causes no scroll.
            int scrollViewCenter = AppConfig.screenHeight / 2 - offset;
            if (location[1] > scrollViewCenter) {
                int delta = location[1] - scrollViewCenter;
                orderActivity.scrollView.scrollBy(0, delta);
            }
        }
        return false;
    }
}
