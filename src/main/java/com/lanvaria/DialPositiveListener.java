/*
 * Positive dialog button that starts ACTION_CALL to the main activity's service phone number and
 * then dismisses the dialog.
 */
package com.lanvaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPositiveListener implements DialogInterface.OnClickListener {

    final CallDialogClickListener parent;

    DialPositiveListener(CallDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL dials directly, without a confirm screen, and needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
            .parse("tel:" + parent.activity.servicePhone));
        parent.activity.startActivity(intent);
        dialog.dismiss();
    }
}
