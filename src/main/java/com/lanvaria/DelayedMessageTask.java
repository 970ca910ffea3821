/*
 * Waits about one second, then sends message 0 to the handler; an interrupted sleep is ignored and
 * the message is sent at once.
 */
package com.lanvaria;

import android.os.Handler;

final class DelayedMessageTask implements Runnable
{
	private final Handler handler;
	final CheckoutClickListener listener;

	DelayedMessageTask(final CheckoutClickListener listener, final Handler handler)
	{
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		try {
			Thread.sleep(1000);
		}
		catch (Exception ex) {}
		handler.sendEmptyMessage(0);
	}
}
