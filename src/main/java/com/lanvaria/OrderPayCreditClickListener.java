/*
 * Sets payType 4 on QueryOrderActivity and starts payment through startPayment. It then dismisses
 * the popup when it is not null.
 */
package com.lanvaria;

import android.view.View;

final class OrderPayCreditClickListener implements View.OnClickListener {
    final QueryOrderActivity activity;

    OrderPayCreditClickListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.payType = 4;
        QueryOrderActivity.startPayment(this.activity);
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
    }
}
