/*
 * Dialog button handler that finishes the main activity whichever button triggered it.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class CloseAppListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CloseAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
