package com.lanvaria;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

import com.lanvaria.util.AppConfig;

final class PhoneTouchListener implements View.OnTouchListener {
    final OrderActivity orderActivity;
    
    PhoneTouchListener(OrderActivity o) {
        this.orderActivity = o;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((InputMethodManager) orderActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            int[] location = new int[2];
            orderActivity.phoneInput.getLocationOnScreen(location);
            DecimalFormat df = new DecimalFormat("#");
            // DecimalFormat("#") rounds the offset to a whole number. With density 1.5 and
            // screenHeight 800, the line is 400 - 150 = 250, so a field at y 600 scrolls the form
            // by 350.
            int offset = Integer.parseInt(df.format(100.0f * AppConfig.density));
            int scrollViewCenter = AppConfig.screenHeight / 2 - offset;
            if (location[1] > scrollViewCenter) {
                int delta = location[1] - scrollViewCenter;
                orderActivity.scrollView.scrollBy(0, delta);
            }
        }
        return false;
    }
}
