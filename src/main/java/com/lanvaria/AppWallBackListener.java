/*
 * On any click, closes the app wall by finishing the Activity held in AppWallActivity's activity
 * field.
 */
package com.lanvaria;

import android.view.View;

final class AppWallBackListener implements View.OnClickListener {

	final AppWallActivity activity;
	
	AppWallBackListener(AppWallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.activity.finish();
	}
}
