package com.lanvaria;

import android.view.View;

/**
 * 打开商店页面
 */
final class FirstButtonClickListener implements View.OnClickListener {

	final AboutHuomuActivity activity;

	FirstButtonClickListener(AboutHuomuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.helper.openPage(activity.url);
	}
}
