/*
 * Reads the skin types (/GetSkinList) on its own thread for CommentsActivity, then builds the
 * skin-type buttons on the main thread. A failed read leaves the list empty.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;

import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

import java.util.ArrayList;

final class SkinListTask extends Handler implements Runnable {

	final CommentsActivity activity;

	private final String url;

	SkinListTask(CommentsActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			String response = HttpUtil.request(url, (ArrayList) null);
			if (response != null) {
				JsonParser parser = new JsonParser(response);
				activity.skinList = parser.parseEvaluationSkins();
			}
		} catch (Exception e) {
		}
		sendEmptyMessage(0);
	}

	@Override
	public final void handleMessage(Message msg) {
		if(activity.skinList != null){
			activity.populateSkinTypes(activity.skinList);
		}
	}
}
