/*
 * Dialog button handler that starts MainActivity with the currentBtnId extra and then finishes the
 * order activity, so the order screen does not stay behind it.
 */
package com.lanvaria;

import android.content.DialogInterface;
import android.content.Intent;

final class HomeAndFinishClickListener implements DialogInterface.OnClickListener {
    final OrderPayResultHandler handler;
    
    HomeAndFinishClickListener(OrderPayResultHandler h) {
        this.handler = h;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(handler.orderActivity.context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("currentBtnId", R.id.orderBtn);
        handler.orderActivity.context.startActivity(intent);
        handler.orderActivity.context.finish();
    }
}
