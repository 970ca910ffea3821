/*
 * Reads the skin types (/GetSkinList) for CommentsActivity on its own thread, then has the
 * skin-type buttons built on the main thread.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;

final class SkinListTask extends Handler implements Runnable {

	final CommentsActivity activity;

	private final String url;

	SkinListTask(CommentsActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		activity.loadSkinList(url);
		sendEmptyMessage(0);
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.showSkinTypes();
	}
}
