/*
 * Opens the order screen from the cart. It packs the order JSON, the cart total, both freight
 * totals and the three per-provider lists into the intent, then logs an analytics event. It then
 * makes the pay button unclickable, and a helper thread has a handler turn it back on about one
 * second later.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

final class CheckoutClickListener implements View.OnClickListener
{
	final CartViewTask task;

	CheckoutClickListener(final CartViewTask task)
	{
		this.task = task;
	}

	@Override
	public final void onClick(final View view)
	{
		Intent intent = new Intent(task.activity, OrderActivity.class);
		intent.putExtra("stringJson", task.buildOrderJson().toString());
		intent.putExtra("totalPrice", task.cartManager.getTotalPrice());
		intent.putExtra("onlinePay", task.cartManager.getTotalOnlinePayFreight());
		intent.putExtra("arrivalPay", task.cartManager.getTotalArrivalPayFreight());
		intent.putExtra("onlinePayFreightList",task.providerPrices);
		intent.putExtra("cadPayFreightList", task.providerFreights);
		intent.putExtra("orderPriceList",task.providerTotals);
		task.activity.startActivity(intent);
		com.umeng.analytics.MobclickAgent.onEvent(task.activity, task.activity.getString(R.string.umeng_promptly_pay));

		// While unclickable, further taps are ignored until ClickEnableHandler handles the delayed
		// message.
		task.payButton.setClickable(false);
		ClickEnableHandler clickEnableHandler = new ClickEnableHandler(this);
		new Thread(new DelayedMessageTask(this, clickEnableHandler)).start();
	}
}
