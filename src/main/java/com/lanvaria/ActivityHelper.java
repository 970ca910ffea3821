/*
 * Any message posted to this handler makes the activity set up its buttons, and openPage opens a
 * URL with an ACTION_VIEW intent.
 */
package com.lanvaria;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * 关于页面的帮助类：在主线程设置按钮，打开网页
 */
final class ActivityHelper extends Handler {

	final AboutHuomuActivity activity;

	ActivityHelper(AboutHuomuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// msg.what and its data are ignored, so every message has the same effect.
		activity.setupButtons();
	}

	final void openPage(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
