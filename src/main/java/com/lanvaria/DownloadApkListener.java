/*
 * Dialog button handler that starts an ApkDownloadTask for the current update URL and then
 * dismisses the dialog; the task shows its own progress dialog.
 */
package com.lanvaria;

import android.content.DialogInterface;

final class DownloadApkListener implements android.content.DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	DownloadApkListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new ApkDownloadTask(activity, activity.self).execute(new String[0]);
		dialog.dismiss();
	}
}
