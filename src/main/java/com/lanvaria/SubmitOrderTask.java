/*
 * Submits the order by posting orderActivity.postParams, which must already be filled, to
 * /SubmitOrder and reports the outcome to submitHandler. The reply is read as JSON whose "map"
 * object holds "result" and "notification". "success" sends what 0 with orderId, timestamp and
 * notification; any other result sends what 1 with just the notification.
 */
package com.lanvaria;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

import com.lanvaria.util.ConfigPrefs;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class SubmitOrderTask implements Runnable {
	final OrderActivity orderActivity;
	
	SubmitOrderTask(OrderActivity a) {
		this.orderActivity = a;
	}

	@Override
	public final void run() {
		String url = new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.apache_addr)))
				.append(orderActivity.getString(R.string.apache_port)).append("/SubmitOrder").toString();
		String resultTemp;
		try {
			resultTemp = HttpUtil.httpPost(url, orderActivity.postParams);
			if (ConfigPrefs.enabled)
				Log.d("ztest", orderActivity.postParams.toString());
			// A null reply (no status 200) is reported as what 3, the "submit failed" message.
			if (resultTemp == null) {
				Log.e("activity.applyOrder", "content is null");
				orderActivity.submitHandler.sendEmptyMessage(3);
			} else {
				JSONObject parent = new JSONObject(resultTemp);
				JSONObject child = parent.getJSONObject("map");
				String resultStatus = child.getString("result");
				String notification = child.getString("notification");
				if (resultStatus.equals("success")) {
					JsonParser sessionDataParser = new JsonParser(resultTemp);
					Bundle bundle = new Bundle();
					// joinOrderIds supplies the order id text and getSubmitTime the timestamp, both
					// read again from the same reply string.
					bundle.putString("orderId", sessionDataParser.joinOrderIds());
					bundle.putString("timestamp", sessionDataParser.getSubmitTime());
					bundle.putString("notification", notification);
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 0;
					orderActivity.submitHandler.sendMessage(msg);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("notification", notification);
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1;
					orderActivity.submitHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Every failure, including a network error or a missing "map", "result" or
			// "notification" key, is reported as what 1 with the network_not_available text.
			Bundle bundle = new Bundle();
			bundle.putString("notification", orderActivity.context.getString(R.string.network_not_available));
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 1;
			orderActivity.submitHandler.sendMessage(msg);
			Log.e("activity.applyOrder", e.getCause() + ":" + e.getMessage());
		}
	}
}
