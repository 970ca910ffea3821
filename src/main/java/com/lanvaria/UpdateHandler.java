/*
 * Reacts to update-check messages. What 0 shows the update dialog, and what 1 shows a short
 * centered is_latest_version toast only when the bundle's mode is 1.
 */
package com.lanvaria;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

public final class UpdateHandler extends Handler {
	
	final MainActivity activity;

	public UpdateHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showUpdateDialog();
			break;
		case 1:
			Bundle data = msg.getData();
			// A missing "mode" reads as 0, so no toast is shown.
			int fetchMode = data.getInt("mode");
			if (fetchMode == 1) {
				String versionText = activity.self.getString(R.string.is_latest_version);
				Toast toast = Toast.makeText(activity.self, versionText, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		}
	}
}
