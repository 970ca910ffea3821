/*
 * A PopupWindow dismiss callback with an empty body, so closing the popup changes nothing in
 * QueryOrderActivity.
 */
package com.lanvaria;

import android.widget.PopupWindow;

final class OrderPayPopupDismissListener implements PopupWindow.OnDismissListener {
    final QueryOrderActivity activity;

    OrderPayPopupDismissListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }
}
