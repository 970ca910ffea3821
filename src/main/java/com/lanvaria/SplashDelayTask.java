/*
 * Blocks its thread for 2.5 s, then sends message 0 to the splash handler; if interrupted, no
 * message is sent.
 */
package com.lanvaria;

final class SplashDelayTask implements Runnable {
	
	final MainActivity activity;
	
	SplashDelayTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(2500l);
			activity.splashHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			
		}
	}
}
