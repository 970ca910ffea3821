/*
 * Turns the pay button clickable again; every message, whatever its what code, takes the same
 * branch.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;

final class ClickEnableHandler extends Handler
{
	final CheckoutClickListener listener;

	ClickEnableHandler(final CheckoutClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void dispatchMessage(final Message message) {
		switch (message.what) {
			default:
			case 0:
				listener.task.payButton.setClickable(true);
				break;
		}
	}
}
