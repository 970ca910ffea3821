/*
 * Requests shipping fees for a province and city from the GetExpressFee endpoint and caches each
 * returned option in the "freight" preferences. It reports to activity.freightHandler with what 1
 * on success or 2 on failure. The isFirstTime flag travels in the message's data bundle, so the
 * handler can tell the first load from later ones.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lanvaria.data.FreightInfo;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

final class FreightFetchTask implements Runnable {

	final MainActivity activity;
	
	private final boolean isFirstTime;
	
	private final String province;
	
	private final String city;

	FreightFetchTask(MainActivity activity, boolean isFirstTime, String province, String city) {
		this.activity = activity;
		this.isFirstTime = isFirstTime;
		this.province = province;
		this.city = city;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putBoolean("isFirstTime", isFirstTime);
		msg.setData(data);
		try {
			ArrayList<BasicNameValuePair> ps = new ArrayList<BasicNameValuePair>();
			String serverUrl = activity.self.getString(R.string.istyle_server) + activity.self.getString(R.string.pattern_app2);
			String url = serverUrl + "/GetExpressFee";
			ps.add(new BasicNameValuePair("province", province));
			ps.add(new BasicNameValuePair("city", city));
			String response = HttpUtil.httpPost(url, ps);
			if (response != null && response != "") {
				JsonParser jsonParser = new JsonParser(response);
				ArrayList<FreightInfo> freightInfos = jsonParser.parseExpressFees();
				if (freightInfos != null) {
					SharedPreferences prefer = activity.self.getSharedPreferences("freight", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefer.edit();
					// Entries are stored with an index suffix; for example, the second option goes
					// to provider_name_1, limit_point_1 and so on. Keys past the end of the new
					// list are left as they were.
					for (int i = 0; i < freightInfos.size(); i++) {
						editor.putString("provider_name_" + i, freightInfos.get(i).getProviderName());
						editor.putFloat("limit_point_" + i, freightInfos.get(i).getLimitPoint());
						editor.putFloat("OnlinePayfreight_" + i, freightInfos.get(i).getOnlinePayFreight());
						editor.putFloat("ArrivalPayfreight_" + i, freightInfos.get(i).getArrivalPayFreight());
						editor.putString("description_" + i, freightInfos.get(i).getDescription());
					}
					editor.commit();
					// what 1 is sent only after the commit, so the handler reads values that are
					// already written.
					msg.what = 1;
					activity.freightHandler.sendMessage(msg);
				} else {
					msg.what = 2;
					activity.freightHandler.sendMessage(msg);
				}
			} else {
				msg.what = 2;
				activity.freightHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// This path sends a fresh empty message, so unlike the other failure paths it carries
			// no isFirstTime bundle.
			msg.what = 2;
			activity.freightHandler.sendEmptyMessage(2);
			Log.e("MainActivity", "request freight fail");
		}
	}
}
