/*
 * Dialog button handler that only dismisses the dialog; the held hot page activity is not used in
 * onClick.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final HotPageActivity activity;

    DismissClickListener(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
