/*
 * Dismiss callback for the order screen's popup; its empty body means closing the popup triggers
 * nothing further.
 */
package com.lanvaria;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final OrderActivity orderActivity;
    
    PopupDismissListener(OrderActivity o) {
        orderActivity = o;
    }

    @Override
    public final void onDismiss() {
    }
}
