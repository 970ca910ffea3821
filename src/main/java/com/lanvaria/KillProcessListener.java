/*
 * Dialog button handler that ends the whole app by killing the current process, then dismisses the
 * dialog and finishes the activity.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class KillProcessListener implements android.content.DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	KillProcessListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		android.os.Process.killProcess(android.os.Process.myPid());
		dialog.dismiss();
		activity.finish();
	}
}
