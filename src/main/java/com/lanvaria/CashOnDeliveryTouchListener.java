/*
 * On touch-down, this highlights the second pay button and sets paymentType 0. It then shows the
 * fee and total using arrivalPrice rather than onlinePrice. It returns true for every event, so
 * the whole gesture is consumed.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class CashOnDeliveryTouchListener implements View.OnTouchListener {
    final OrderActivity activity;

    CashOnDeliveryTouchListener(OrderActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.payButtonOne.setBackgroundResource(R.drawable.onlineunselected);
            // Padding is applied again after each background change, since setting a background
            // resource replaces it with the drawable's.
            activity.payButtonOne.setPadding(OrderActivity.getButtonPadding(activity), 0, 0, 0);
            activity.payButtonTwo.setBackgroundResource(R.drawable.onlineselected);
            activity.payButtonTwo.setPadding(OrderActivity.getButtonPadding(activity), 0, 0, 0);
            activity.onlinePriceView.setVisibility(View.VISIBLE);
            activity.totalPayView.setVisibility(View.VISIBLE);

            activity.paymentType = 0;
            // An exact zero fee prints "0.00", and any other amount goes through formatMoney.
            if (activity.arrivalPrice == 0) {
                activity.onlinePriceView.setText(activity.context.getString(R.string.onlinePrice)
                        + "0.00");
            } else {
                activity.onlinePriceView
                        .setText(activity.context.getString(R.string.onlinePrice)
                                + OrderActivity.formatMoney(activity.arrivalPrice));
            }
            // The total is totalPriceBackup plus arrivalPrice. For example, 100 and 8 give
            // formatTwoDecimals(108).
            activity.totalPayView.setText(activity.context.getString(R.string.totalPay)
                    + OrderActivity.formatTwoDecimals(activity.totalPriceBackup
                            + activity.arrivalPrice));
        }
        return true;
    }
}
