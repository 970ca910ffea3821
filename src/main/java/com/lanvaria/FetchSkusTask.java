/*
 * Posts the given IDs and the device ID to the GetSKUs endpoint and parses products from the
 * reply. It clears the provider's gift items and adds the parsed variants. It then hands the
 * product list, the row layout and a message carrying the provider name to the promotion callback.
 */
package com.lanvaria;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lanvaria.data.Provider;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class FetchSkusTask implements Runnable
{
	private final String ids;
	private final PromotionCallback resultHandler;
	final CartViewTask task;
	private final LinearLayout itemLayout;
	private final Provider provider;

	FetchSkusTask(final CartViewTask task, final String ids, final Provider provider, final PromotionCallback resultHandler, final LinearLayout itemLayout)
	{
		this.task = task;
		this.ids = ids;
		this.provider = provider;
		this.resultHandler = resultHandler;
		this.itemLayout = itemLayout;
	}

	@Override
	public final void run()
	{
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("IDs", ids));
		final TelephonyManager tm = (TelephonyManager)task.activity.getSystemService(task.activity.TELEPHONY_SERVICE);
		postParams.add(new BasicNameValuePair("IMEI", tm.getDeviceId()));
		
		String urlTemp = task.activity.getString(R.string.root_url) + task.activity.getString(R.string.api_uri);
		String url = urlTemp + "/GetSKUs";
		try
		{
			String response= HttpUtil.httpPost(url, postParams);
			JsonParser jsonParser = new JsonParser(response);
			// This list goes to the callback; addVariants below receives the result of a second
			// parseProducts call.
			ArrayList list = jsonParser.parseProducts();
			// 赠品每次重新获取，先清空旧的
			provider.getGiftItems().clear();
			provider.addVariants(jsonParser.parseProducts());
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("providerName", provider.getName());
			msg.setData(bundle);
			msg.what=0;
			// The container and products are set on the callback before the message is sent, so
			// they are in place when it is handled.
			resultHandler.setContainer(itemLayout);
			resultHandler.setProducts(list);
			resultHandler.sendMessage(msg);
		}
		catch (Exception e)
		{
			Log.e("CartViewTask", "" + e.getMessage());
		}
	}
}
