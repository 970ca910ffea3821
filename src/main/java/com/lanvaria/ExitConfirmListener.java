/*
 * Dialog button handler for exiting. It kills the current process by its own pid, then dismisses
 * the dialog and finishes the hot page activity.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

    final HotPageActivity activity;

    ExitConfirmListener(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
        dialog.dismiss();
        activity.finish();
    }
}
