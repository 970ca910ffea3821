/*
 * Button handler of the dialog shown for status 9000. It returns to the main activity with
 * CLEAR_TOP and the order button id as currentBtnId, then finishes the activity held as the order
 * screen's context.
 */
package com.lanvaria;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentResultDialogListener implements DialogInterface.OnClickListener {
    final PaymentResultHandler handler;

    PaymentResultDialogListener(PaymentResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.handler.activity.context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("currentBtnId", R.id.orderBtn);
        this.handler.activity.context.startActivity(intent);
        this.handler.activity.context.finish();
    }
}
