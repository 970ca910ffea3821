/*
 * Click handler that opens ModifyAddrActivity from the main activity; it is a plain start, so no
 * result comes back here.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

final class OpenModifyAddrListener implements android.view.View.OnClickListener {
	
	final MainActivity activity;
	
	OpenModifyAddrListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.self, ModifyAddrActivity.class);
		activity.self.startActivity(intent);
	}
}
