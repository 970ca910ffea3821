/*
 * Dialog button handler for BrandActivity that ends the app by killing the current process, then
 * dismisses the dialog and finishes the activity.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class BrandConfirmListener implements DialogInterface.OnClickListener {
    final BrandActivity activity;

    BrandConfirmListener(BrandActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
        dialog.dismiss();
        activity.finish();
    }
}
