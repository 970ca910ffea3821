/*
 * Runs on a worker thread. It first refreshes the app wall status synchronously, then requests
 * service hours and phone from GetServicePhone, writes them to the activity, and signals the
 * handler with 0 on success or 1 on any error.
 */
package com.lanvaria;

import android.os.Handler;
import android.util.Log;

import com.lanvaria.util.HttpUtil;

import org.json.JSONObject;

final class ServicePhoneTask implements Runnable {
	
	final MainActivity activity;
	
	private final Handler handler;
	
	ServicePhoneTask(MainActivity activity, Handler h) {
		this.activity = activity;
		this.handler = h;
	}

	@Override
	public final void run() {
		new AppWallStatusTask(activity).run(); // 先取应用墙状态，个人中心按钮要用
		String serverUrl = activity.self.getString(R.string.istyle_server) + activity.self.getString(R.string.pattern_app2);
		String url = serverUrl + "/GetServicePhone";
		try {
			String result = HttpUtil.httpPost(url, null);
			JSONObject object = new JSONObject(result);
			object = object.getJSONObject("map");
			// Null or missing fields leave the activity's previous values in place.
			if (!object.isNull("serviceTime")) {
				activity.serviceNotice = object.getString("serviceTime");
			}
			if (!object.isNull("servicePhone")) {
				activity.servicePhone = object.getString("servicePhone");
			}
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			Log.e("MainActivity", "requestServiceInfo error");
			handler.sendEmptyMessage(1);
		}
	}
}
