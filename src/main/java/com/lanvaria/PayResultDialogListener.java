/*
 * Dialog button handler that clears the cart through OrderActivity and then starts MainActivity
 * with the currentBtnId extra; the cart is cleared before navigation begins.
 */
package com.lanvaria;

import android.content.DialogInterface;
import android.content.Intent;

final class PayResultDialogListener implements DialogInterface.OnClickListener {
	final OrderActivity orderActivity;
	
	PayResultDialogListener(OrderActivity o) {
		this.orderActivity = o;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		orderActivity.clearCart();
		Intent intent = new Intent(orderActivity.context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("currentBtnId", R.id.orderBtn);
		orderActivity.context.startActivity(intent);
	}
}
