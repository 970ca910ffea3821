/*
 * Compares the server's version info with the installed version code. It tells updateHandler 0 for
 * a newer version, or 1 with the caller's mode in the bundle when the app is already current. It
 * also sets downloadUrl and updateMessage for the dialog and download that follow.
 */
package com.lanvaria;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

final class UpdateCheckTask implements Runnable {
	
	final MainActivity activity;
	
	private final int mode;
	
	UpdateCheckTask(MainActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void run() {
		String activityText[] = activity.fetchVersionInfo();
		MainActivity.downloadUrl = activityText[0];
		activity.updateMessage = activityText[1];
		String newVersionCode = activityText[2];
		String packageName = activity.getString(R.string.package_name);
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
			// The server code is parsed as a double, so "12" and "12.0" both count as newer than
			// versionCode 11; a non-numeric value throws, and then no message is sent.
			if (MainActivity.downloadUrl != null && packageInfo != null && Double.parseDouble(newVersionCode)> packageInfo.versionCode) {
				activity.updateHandler.sendEmptyMessage(0); //new version
			} else {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("mode", mode);
				msg.what = 1;
				msg.setData(data);
				activity.updateHandler.sendMessage(msg); //already the latest version
			}
		} catch (Exception e) {
			Log.e("MainActivity.checkUpdate", e.getCause() + ":" + e.getMessage());
		}
	}
}
