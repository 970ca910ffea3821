/*
 * Click handler for an order's pay button: it stores the order ids and total fee in the activity's
 * shared fields, then opens the payment popup with the clicked view.
 */
package com.lanvaria;

import android.view.View;

final class PaymentClickListener implements View.OnClickListener {
    final QueryOrderActivity activity;
    private final String orderIds;
    private final float totalFee;

    PaymentClickListener(QueryOrderActivity activity, String orderIds, float totalFee) {
        this.activity = activity;
        this.orderIds = orderIds;
        this.totalFee = totalFee;
    }

    @Override
    public final void onClick(View v) {
        // RsaTradeRequestRunnable reads these two activity fields when it builds its request.
        this.activity.orderIds = this.orderIds;
        this.activity.orderPrice = this.totalFee;
        QueryOrderActivity.showPayPopup(this.activity, v);
    }
}
