/*
 * Fetches freight options for a province and city from the server and caches them in the "freight"
 * shared preferences for other screens to read. run builds the URL from the apache_addr and
 * apache_port resources plus /GetExpressFee and posts both values. It parses the reply with
 * JsonParser.parseExpressFees and writes one set of keys per option, committing them once at the
 * end. Any exception ends the task quietly; it is logged only when ConfigPrefs.enabled is set.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.lanvaria.data.FreightInfo;
import com.lanvaria.util.ConfigPrefs;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class FreightFeeTask implements Runnable {
	final ModifyAddrActivity activity;
	private final String province;
	private final String city;
	
	FreightFeeTask(ModifyAddrActivity activity, String p, String c) {
		this.activity = activity;
		this.province = p;
		this.city = c;
	}

	@Override
	public final void run() {
		try {
			List<FreightInfo> freights = new ArrayList<FreightInfo>();
			String addr = activity.self.getString(R.string.apache_addr);
			String port = activity.self.getString(R.string.apache_port);
			String prefix = addr + port;
			String url = prefix + "/GetExpressFee";
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("province", province));
			params.add(new BasicNameValuePair("city", city));
			String result = HttpUtil.httpPost(url, params);
			if (ConfigPrefs.enabled)
				Log.d("ModifyAddrActivity", result);
			if ((result != null) && (result != "")) {
				JsonParser parser = new JsonParser(result);
				freights = parser.parseExpressFees();
				if (freights != null) {
					SharedPreferences preferences = activity.self.getSharedPreferences("freight", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// Each option i is stored under keys suffixed with its index (the second option's
					// under provider_name_1, limit_point_1 and so on), so readers must use the same
					// index scheme.
					for (int i = 0; i < freights.size(); i++) {
						editor.putString("provider_name_" + i, ((FreightInfo) freights.get(i)).getProviderName());
						editor.putFloat("limit_point_" + i, ((FreightInfo) freights.get(i)).getLimitPoint());
						editor.putFloat("OnlinePayfreight_" + i, ((FreightInfo) freights.get(i)).getOnlinePayFreight());
						editor.putFloat("ArrivalPayfreight_" + i, ((FreightInfo) freights.get(i)).getArrivalPayFreight());
						editor.putString("description_" + i, ((FreightInfo) freights.get(i)).getDescription());
					}
					editor.commit();
				}
			}
		} catch (Exception e) {
			if (ConfigPrefs.enabled)
				Log.e("ModifyAddrActivity", "request freight fail");
		}
	}
}
