/*
 * Dialog button handler that closes the order query activity, first setting RESULT_OK so the
 * activity that started it for a result receives a success code.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityDialogListener implements DialogInterface.OnClickListener {
    final QueryOrderActivity activity;

    FinishActivityDialogListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
