/*
 * Gives the add-to-cart view a pressed background while a finger is down. On release it restores
 * the normal background, calls addToCart on ProductInfoDetailActivity and records an analytics
 * event through MobclickAgent, named by a string resource.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class AddToCartTouchListener implements View.OnTouchListener {
    final ProductInfoDetailActivity activity;

    AddToCartTouchListener(ProductInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            v.setBackgroundResource(R.drawable.shape_rect_red_selected);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.shape_rect_red);
            activity.addToCart();
            MobclickAgent
                    .onEvent(activity.activity, activity.activity.getString(R.string.addCart));
        }
        // Returning true consumes every event, so the cart action runs only from this ACTION_UP
        // branch and never through a click listener.
        return true;
    }
}
