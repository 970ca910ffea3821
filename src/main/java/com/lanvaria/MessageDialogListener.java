/*
 * Dialog button handler whose only effect is dismissing the dialog it belongs to.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class MessageDialogListener implements DialogInterface.OnClickListener {
    final OrderActivity orderActivity;
    
    MessageDialogListener(OrderActivity o) {
        this.orderActivity = o;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
