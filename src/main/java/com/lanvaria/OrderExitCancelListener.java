/*
 * A dialog button handler that only dismisses the dialog and leaves the activity unchanged. Which
 * button was pressed does not matter.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class OrderExitCancelListener implements DialogInterface.OnClickListener {
    final QueryOrderActivity activity;

    OrderExitCancelListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
