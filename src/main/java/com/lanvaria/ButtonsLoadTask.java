/*
 * Builds the store URI from the package name, then sends message 0 to activity.helper so the
 * buttons get set up.
 */
package com.lanvaria;

/**
 * 准备商店页面地址，然后让按钮可用
 */
final class ButtonsLoadTask implements Runnable {

	final AboutHuomuActivity activity;

	ButtonsLoadTask(AboutHuomuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.url = "market://details?id=" + activity.getPackageName();
		activity.helper.sendEmptyMessage(0);
	}
}
