/*
 * Clears the server-side cart for this device by posting its device id as IMEI, with an empty cart
 * value, to /SendCartInfo. The reply's result is used only for logging. "成功" logs success, and
 * anything else logs failure.
 */
package com.lanvaria;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class ClearCartTask implements Runnable {
	final OrderActivity orderActivity;
	
	ClearCartTask(OrderActivity o) {
		this.orderActivity = o;
	}

	@Override
	public final void run() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		TelephonyManager tm = (TelephonyManager) orderActivity.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String id = tm.getDeviceId();
		params.add(new BasicNameValuePair("IMEI", id));
		params.add(new BasicNameValuePair("cart", ""));
		String url = new StringBuilder(String.valueOf(orderActivity.getString(R.string.apache_addr)))
				.append(orderActivity.getString(R.string.apache_port)).append("/SendCartInfo")
				.toString();
		// Both the post and the JSON parsing sit inside the try, so a failed request or an
		// unparsable reply ends in the error log rather than propagating.
		try {
			String info = HttpUtil.httpPost(url, params);
			JsonParser jp = new JsonParser(info);
			String resultCode = jp.getResult();
			if ((resultCode != null) && (resultCode.equals("成功"))) {
				Log.e("activity", "添加成功");
			} else {
				Log.e("activity", "添加失败");
			}
		} catch (Exception e) {
			Log.e("activity", "" + e.getMessage());
		}
	}
}
