/*
 * Submit button handler. It saves the address and validates the order. It then either shows the
 * matching validation message, or disables the button and shows loading.
 */
package com.lanvaria;

import android.view.View;

final class OrderButtonListener implements View.OnClickListener {
	final OrderActivity orderActivity;
	
	OrderButtonListener(OrderActivity o) {
		this.orderActivity = o;
	}

	@Override
	public final void onClick(View v) {
		orderActivity.saveAddressInfo();
		int result = orderActivity.prepareOrderData();
		// prepareOrderData returns -1 when the order is ready; any other value is an index into
		// validationMessages.
		if (result != -1) {
			orderActivity.showMessage(orderActivity.validationMessages[result]);
		} else {
			orderActivity.orderButton.setClickable(false);
			orderActivity.showLoading();
		}
		com.umeng.analytics.MobclickAgent.onEvent(orderActivity.context, orderActivity.context.getString(R.string.umeng_apply_order));
	}
}
