/*
 * Dialog button handler that goes back to MainActivity with the currentBtnId extra. Unlike the
 * pay-result handler, it neither clears the cart nor finishes the order screen.
 */
package com.lanvaria;

import android.content.DialogInterface;
import android.content.Intent;

final class CongratsDialogListener implements DialogInterface.OnClickListener {
    final OrderActivity orderActivity;
    
    CongratsDialogListener(OrderActivity o) {
        orderActivity = o;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(orderActivity.context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("currentBtnId", R.id.orderBtn);
        orderActivity.context.startActivity(intent);
    }
}
