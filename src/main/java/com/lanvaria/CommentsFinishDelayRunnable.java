/*
 * Waits one second on its own thread, then sends empty message 0 to the given handler; an
 * interruption skips the send silently.
 */
package com.lanvaria;

import android.os.Handler;

final class CommentsFinishDelayRunnable implements Runnable {
	
	final CommentsSubmitListener owner;
	
	private final Handler myHandler;
	
	CommentsFinishDelayRunnable(CommentsSubmitListener owner, Handler handler) {
		this.owner = owner;
		this.myHandler = handler;
	}

	@Override
	public final void run() {
		try { 
			Thread.sleep(1000); 
			this.myHandler.sendEmptyMessage(0);
		} catch (Exception e) {}
	}
}
