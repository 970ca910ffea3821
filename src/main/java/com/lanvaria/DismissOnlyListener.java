/*
 * Dialog button handler for the main activity that closes the dialog without taking any other
 * action, so the activity stays open.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class DismissOnlyListener implements android.content.DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	DismissOnlyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
