/*
 * Cancel button handler that still saves the address through saveAddress before finishing the
 * activity.
 */
package com.lanvaria;

import android.view.View;

final class CancelAddrClickListener implements android.view.View.OnClickListener {
	
	final ModifyAddrActivity activity;
	
	CancelAddrClickListener(ModifyAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveAddress();
		activity.finish();
	}
}
