/*
 * Asks the server to create a payment trade for the given amount and order ids by posting to
 * /servlet/RSATrade, along with a subject and body taken from resources. A non-empty reply is
 * forwarded to the supplied handler as message what 0, with the reply as obj.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.lanvaria.util.HttpUtil;

final class PaymentTask implements Runnable {
	final OrderActivity orderActivity;
	private final Handler handler;
	private final float amount;
	
	PaymentTask(OrderActivity a, float amt, Handler h) {
		this.orderActivity = a;
		this.amount = amt;
		this.handler = h;
	}

	@Override
	public final void run() {
		String url = new StringBuilder(
				String.valueOf(orderActivity.context.getResources().getString(R.string.apache_addr)))
						.append(orderActivity.context.getString(R.string.apache_port))
						.append("/servlet/RSATrade").toString();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The amount is sent as a float's string form. For example, 12.5f gives "12.5" and 100f
		// gives "100.0".
		params.add(new BasicNameValuePair("total_fee", new StringBuilder(String.valueOf(amount)).toString()));
		params.add(new BasicNameValuePair("orderIDs", orderActivity.orderIds));
		try {
			String subject = orderActivity.context.getResources().getString(R.string.alipay_trade_subject);
			String content = orderActivity.context.getResources().getString(R.string.alipay_trade_content);
			params.add(new BasicNameValuePair("subject", subject));
			params.add(new BasicNameValuePair("body", content));
			String result = HttpUtil.httpPost(url, params);
			// A null or empty reply sends no message at all, so the handler never hears about this
			// outcome.
			if ((result == null) || (result.equals(""))) {
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Log.e("activity", "" + e.getMessage());
		}
	}
}
