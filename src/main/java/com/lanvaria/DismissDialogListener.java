/*
 * Dialog button handler that only dismisses its dialog and changes no other state.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final CallDialogClickListener owner;
	
	DismissDialogListener(CallDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
