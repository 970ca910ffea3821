/*
 * Leaves the order result screen. A payResult of exactly success opens MainActivity with the order
 * tab selected and the activities above it cleared. Any other value, including null, just finishes
 * the activity.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

final class OrderResultClickListener implements View.OnClickListener {
    final OrderResultActivity activity;

    OrderResultClickListener(OrderResultActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.payResult != null && activity.payResult.equals("success")) {
            Intent intent = new Intent(activity.activity,
                    MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("currentBtnId", R.id.orderBtn);
            activity.activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }
}
