/*
 * Starts PushService whenever any broadcast reaches this receiver; the incoming intent and its
 * action are never checked.
 */
package com.lanvaria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupReceiver extends BroadcastReceiver {
	private final String tag = "StartupReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent startServiceIntent = new Intent(context, PushService.class);
		context.startService(startServiceIntent);
	}
}
