package com.lanvaria;

final class MainRefreshRunnable implements Runnable {
	
	final MainActivity activity;
	
	MainRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.requestPromotion();
	}
}
