/*
 * Starts a discount-code check for OrderActivity, but only when the input is not empty.
 */
package com.lanvaria;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final OrderActivity activity;

    SubmitClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    // 优惠码提交按钮点击事件
    public final void onClick(View v) {
        if (!activity.priceInput.getText().toString().equals("")) {
            // A new DiscountResultHandler is created on each click and binds to the clicking
            // thread's looper. The button and input are locked before the thread starts, so
            // another check cannot begin until DiscountResultHandler unlocks them.
            DiscountResultHandler handler = new DiscountResultHandler(this);
            Thread t = new Thread(new DiscountCheckTask(this, handler));

            activity.submitButton.setText("");
            activity.submitButton.setClickable(false);
            activity.priceInput.setClickable(false);
            activity.progressBar.setVisibility(View.VISIBLE);

            t.start();
        }
    }
}
