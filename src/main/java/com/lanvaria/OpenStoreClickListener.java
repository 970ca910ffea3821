/*
 * A click opens activity.url, which ButtonsLoadTask fills with the store URI, through
 * helper.openPage.
 */
package com.lanvaria;

import android.view.View;

/**
 * 打开商店页面
 */
final class OpenStoreClickListener implements View.OnClickListener {

	final AboutHuomuActivity activity;

	OpenStoreClickListener(AboutHuomuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.helper.openPage(activity.url);
	}
}
