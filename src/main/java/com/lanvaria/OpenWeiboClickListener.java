/*
 * A click passes the weibo_url string resource to helper.openPage.
 */
package com.lanvaria;

import android.view.View;

/**
 * 打开新浪微博页面
 */
final class OpenWeiboClickListener implements View.OnClickListener {

	final AboutHuomuActivity activity;

	OpenWeiboClickListener(AboutHuomuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.helper.openPage(activity.getString(R.string.weibo_url));
	}
}
