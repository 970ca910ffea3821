/*
 * Sets payType 3 on QueryOrderActivity and starts payment through startPayment. It then dismisses
 * the popup when it is not null.
 */
package com.lanvaria;

import android.view.View;

final class OrderPayDebitClickListener implements View.OnClickListener {
    final QueryOrderActivity activity;

    OrderPayDebitClickListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.payType = 3;
        QueryOrderActivity.startPayment(this.activity);
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
    }
}
