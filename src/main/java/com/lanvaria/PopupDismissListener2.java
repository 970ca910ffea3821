package com.lanvaria;

import android.widget.PopupWindow;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final QueryOrderActivity activity;

    PopupDismissListener2(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }
}
