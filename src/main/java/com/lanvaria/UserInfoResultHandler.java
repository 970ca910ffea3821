/*
 * Only logs whether the user info upload succeeded (0) or failed (1); other message codes are
 * ignored and nothing is shown to the user.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class UserInfoResultHandler extends Handler {
	
	final MainActivity activity;

	UserInfoResultHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 0:
			Log.e("MainActivity", "send user info success");
			break;
		case 1:
			Log.e("MainActivity", "send user info failed");
			break;
		}
	}
}
