/*
 * Runs MainActivity.requestPromotion on whichever thread or handler executes this Runnable.
 */
package com.lanvaria;

final class PromotionRequestTask implements Runnable {
	
	final MainActivity activity;
	
	PromotionRequestTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.requestPromotion();
	}
}
