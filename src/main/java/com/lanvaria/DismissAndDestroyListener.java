/*
 * Dialog button handler that dismisses the dialog and then finishes the main activity, closing
 * that screen.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class DismissAndDestroyListener implements android.content.DialogInterface.OnClickListener {
	
	final MainActivity activity;

	DismissAndDestroyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
