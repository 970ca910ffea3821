/*
 * Handles a click on the web-pay option. It sets payType to 2 before calling
 * QueryOrderActivity.startPayment, then dismisses the popup if one exists.
 */
package com.lanvaria;

import android.view.View;

final class OrderPayWebClickListener implements View.OnClickListener {
    final QueryOrderActivity activity;

    OrderPayWebClickListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.payType = 2;
        QueryOrderActivity.startPayment(this.activity);
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
    }
}
