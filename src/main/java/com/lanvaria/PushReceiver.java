/*
 * Each broadcast stores the context and starts a DelayedMessageRunnable on a new thread with a
 * PushReceiverHandler built from this receiver, so onReceive returns at once.
 */
package com.lanvaria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
	
	private final String logTag = "PushReceiver";	
	Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		
		PushReceiverHandler handler = new PushReceiverHandler(this);
		
		new Thread(new DelayedMessageRunnable(this, handler)).start();
	}
	
}
