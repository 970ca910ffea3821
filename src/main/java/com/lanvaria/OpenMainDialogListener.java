/*
 * Dialog button handler that returns to the main activity with FLAG_ACTIVITY_CLEAR_TOP, which
 * removes activities stacked above an existing instance, and passes the order button's id as
 * currentBtnId.
 */
package com.lanvaria;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenMainDialogListener implements DialogInterface.OnClickListener {
    final QueryOrderActivity activity;

    OpenMainDialogListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity.context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("currentBtnId", R.id.orderBtn);
        this.activity.context.startActivity(intent);
    }
}
