/*
 * Save button handler that stores the address through saveAddress and confirms with a short toast,
 * leaving the edit screen open, unlike the cancel handler.
 */
package com.lanvaria;

import android.view.View;
import android.widget.Toast;

final class SaveAddrClickListener implements android.view.View.OnClickListener {
	
	final ModifyAddrActivity activity;
	
	SaveAddrClickListener(ModifyAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveAddress();
		Toast.makeText(activity.self, R.string.save_address_success, Toast.LENGTH_SHORT).show();
	}
}
