/*
 * Fetches the app wall status from the GetAppWallStatus endpoint, stores it in the activity's
 * appWallStatus field and persists it under ConfigPrefs.wallToggleKey in the general preferences.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanvaria.util.ConfigPrefs;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class AppWallStatusTask implements Runnable {
	
	final MainActivity activity;
	
	AppWallStatusTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String serverUrl = activity.self.getString(R.string.istyle_server) + activity.self.getString(R.string.pattern_app2);
		String url = serverUrl + "/GetAppWallStatus";
		try {
			String result = HttpUtil.httpPost(url, null);
			JsonParser jsonHandler = new JsonParser(result);
			activity.appWallStatus = jsonHandler.getAppWallStatus();
			SharedPreferences preferGeneral = activity.self.getSharedPreferences(ConfigPrefs.prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferGeneral.edit();
			editor.putInt(ConfigPrefs.wallToggleKey, activity.appWallStatus);
			editor.commit();
		} catch (Exception e) {
			Log.e("MainActivity", "" + e.getMessage());
		}
	}
}
