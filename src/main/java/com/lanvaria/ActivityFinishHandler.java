/*
 * Finishes the comments screen on any message. Because dispatchMessage is overridden, the
 * message's contents are never looked at.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;

final class ActivityFinishHandler extends Handler {
	
	final CommentsSubmitListener owner;
	
	ActivityFinishHandler(CommentsSubmitListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void dispatchMessage(Message msg) {
		owner.activity.activity.finish();
	}
}
