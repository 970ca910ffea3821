/*
 * Switches the order list between normal and edit mode each time the toggle button is pressed
 * down. The activity's selectedIndex holds the mode, 0 for normal and 1 for edit. Each switch
 * walks every order and finds its row widgets in the order container by tags built from the order
 * id plus a suffix such as _button, _arrow, _notice or _btnOnlinePay.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

final class OrderToggleTouchListener implements View.OnTouchListener {
    final QueryOrderActivity activity;

    OrderToggleTouchListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A fresh set is built on every touch event: it fades from 0.2 to full opacity while
        // sliding in from 30 px to the right, over 300 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(300);
        TranslateAnimation translateAnimation = new TranslateAnimation(30.0f, 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        // Only the down event toggles the mode; every event returns true, so one press switches
        // the mode once and a click listener on the button is not triggered.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int i;
            if (this.activity.selectedIndex == 0) {
                ((Button) v).setText(R.string.order_done);
                v.setBackgroundResource(R.drawable.order_done_bg);
                this.activity.selectedIndex = 1;
                for (i = 0; i < this.activity.orders.size(); i++) {
                    String orderId = this.activity.orders.get(i).getId() + "";
                    View button = this.activity.orderContainer.findViewWithTag(orderId + "_button");
                    ImageView arrow = (ImageView) this.activity.orderContainer.findViewWithTag(orderId + "_arrow");
                    // The deletable flag is stored as a String tag under tag_deletable; a missing
                    // tag parses as false. Deletable rows slide their button in and hide the
                    // arrow, while other rows show the arrow and the notice.
                    if (Boolean.parseBoolean((String) button.getTag(R.id.tag_deletable))) {
                        button.startAnimation(set);
                        button.setVisibility(View.VISIBLE);
                        arrow.setVisibility(View.INVISIBLE);
                    } else {
                        arrow.setVisibility(View.VISIBLE);
                        this.activity.orderContainer.findViewWithTag(orderId + "_notice").setVisibility(View.VISIBLE);
                    }
                    // Rows without an online-pay button return null here and are skipped; in edit
                    // mode the button is hidden, and in normal mode it is animated back in.
                    View onlinePay = this.activity.orderContainer.findViewWithTag(orderId + "_btnOnlinePay");
                    if (onlinePay != null) {
                        onlinePay.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                ((Button) v).setText(R.string.order_edit);
                v.setBackgroundResource(R.drawable.order_edit_bg);
                this.activity.selectedIndex = 0;
                for (i = 0; i < this.activity.orders.size(); i++) {
                    String orderId = this.activity.orders.get(i).getId() + "";
                    ImageView arrow2 = (ImageView) this.activity.orderContainer.findViewWithTag(orderId + "_arrow");
                    // In normal mode the arrow stays hidden for orders of payment type 1 with an
                    // empty out-trade number, and is shown otherwise.
                    if (this.activity.orders.get(i).getPaymentType() == 1 && this.activity.orders.get(i).getOutTradeNo().equals("")) {
                        arrow2.setVisibility(View.INVISIBLE);
                    } else {
                        arrow2.setVisibility(View.VISIBLE);
                    }
                    this.activity.orderContainer.findViewWithTag(orderId + "_button").setVisibility(View.INVISIBLE);
                    this.activity.orderContainer.findViewWithTag(orderId + "_notice").setVisibility(View.INVISIBLE);
                    View onlinePayBtn = this.activity.orderContainer.findViewWithTag(orderId + "_btnOnlinePay");
                    if (onlinePayBtn != null) {
                        onlinePayBtn.startAnimation(set);
                        onlinePayBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return true;
    }
}
