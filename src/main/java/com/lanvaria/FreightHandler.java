/*
 * On message 1 with isFirstTime set, this resets the static selectedTab to -1 and selects the
 * category tab. Every other message does nothing.
 */
package com.lanvaria;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class FreightHandler extends Handler {
	
	final MainActivity activity;

	FreightHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		// getBoolean returns false when the key is absent.
		boolean isFirstTime = data.getBoolean("isFirstTime");
		switch (msg.what) {
		case 1:
			if (isFirstTime) {
				MainActivity.selectedTab = -1;
				activity.selectTab(R.id.categoryBtn);
			}
			break;
		}
	}
}
