/*
 * Touch handler for the region field that swaps between pressed and normal drawables. On release
 * it sets "modified" to true in the activity's preferences and opens SelectProvinceActivity for a
 * result with request code 1.
 */
package com.lanvaria;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

final class RegionTouchListener implements View.OnTouchListener {
    final OrderActivity orderActivity;
    
    RegionTouchListener(OrderActivity o) {
        this.orderActivity = o;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
	public final boolean onTouch(View v, MotionEvent event) {
        // Padding is read before any background change and reapplied after it, because setting a
        // background resource replaces the view's padding.
        int left = v.getPaddingLeft();
        int top = v.getPaddingTop();
        int right = v.getPaddingRight();
        int bottom = v.getPaddingBottom();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.region_arrow_pressed);
            v.setPadding(left, top, right, bottom);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SharedPreferences.Editor editor = orderActivity.prefs.edit();
            editor.putBoolean("modified", true);
            editor.commit();
            v.setBackgroundResource(R.drawable.region_arrow);
            v.setPadding(left, top, right, bottom);
            Intent intent = new Intent(orderActivity.context, SelectProvinceActivity.class);
            orderActivity.startActivityForResult(intent, 1);
        }
        // Always returns true, consuming every touch event on the field.
        return true;
    }
}
