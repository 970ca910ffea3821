/*
 * Sends the device ID and install channel to the SendUserInfo endpoint and reports to
 * userInfoHandler: 0 when the server's map.result equals the fixed success text, 1 otherwise or on
 * any error. The channel is read once from the UMENG_CHANNEL manifest meta-data and cached in the
 * "channel" preferences, so later runs skip the package lookup.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanvaria.util.HttpUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class UserInfoUploadTask implements Runnable {
	
	final MainActivity activity;
	
	UserInfoUploadTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String serverUrl = activity.self.getString(R.string.istyle_server) + activity.self.getString(R.string.pattern_app2);
		String url = serverUrl + "/SendUserInfo";
		ArrayList<BasicNameValuePair> ps = new ArrayList<BasicNameValuePair>();
		TelephonyManager telephony = (TelephonyManager) activity.self.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId requires the phone-state permission and sits outside the try, so its
		// exceptions are not turned into message 1.
		String imei = telephony.getDeviceId();
		ps.add(new BasicNameValuePair("IMEI", imei));
		try {
			SharedPreferences pref = activity.self.getSharedPreferences("channel", Context.MODE_PRIVATE);
			String channel  = pref.getString("channel", null);
			// Only a missing cache entry triggers the lookup; a stored empty string is used as it
			// is.
			if (channel  == null) {
				Bundle data;
				ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
				data = info.metaData;
				channel = data.getString("UMENG_CHANNEL");
				if (channel == null) {
					// a numeric channel value is stored as an int in the meta-data
					channel = "" + data.getInt("UMENG_CHANNEL");
				}
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("channel", channel);
				editor.commit();
			}
			ps.add(new BasicNameValuePair("channel", channel));
			String linkResponse = HttpUtil.httpPost(url, ps);
			JSONObject object = new JSONObject(linkResponse);
			object = object.getJSONObject("map");
			String resultText = object.getString("result");
			if (resultText.equals("成功")) {
				activity.userInfoHandler.sendEmptyMessage(0);
			} else {
				activity.userInfoHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			activity.userInfoHandler.sendEmptyMessage(1);
			Log.e("MainActivity", "send user info error");
		}
	}
}
