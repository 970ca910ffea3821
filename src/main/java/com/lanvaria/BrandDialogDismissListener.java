/*
 * Dialog button handler that only dismisses the dialog it belongs to; the click does not use the
 * stored activity reference.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class BrandDialogDismissListener implements DialogInterface.OnClickListener {
    final BrandActivity activity;

    BrandDialogDismissListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
