/*
 * Runnable that posts the search request and reports back through the activity's handler. It sends
 * searchType, keywords, needRecommend, an optional webViewID and the device ID as form pairs to
 * requestUrl. A non-null reply goes out as message 0 with the body under "json"; a null reply or
 * any exception sends message 1.
 */
package com.lanvaria;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

import com.lanvaria.util.HttpUtil;

import org.apache.http.message.BasicNameValuePair;

final class ProductListFetchTask implements Runnable
{
	final ProductListActivity activity;
	
	ProductListFetchTask(ProductListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		ArrayList localArrayList = new ArrayList();
		BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("searchType", activity.searchType);
		localArrayList.add(localBasicNameValuePair1);
		BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("keywords", activity.keywords);
		localArrayList.add(localBasicNameValuePair2);
		BasicNameValuePair localBasicNameValuePair3 = new BasicNameValuePair("needRecommend", "" + activity.needRecommend);
		localArrayList.add(localBasicNameValuePair3);
		// webViewID is added only when it is set and non-empty.
		if ((activity.webViewId != null) && (!activity.webViewId.equals("")))
		{
			BasicNameValuePair localBasicNameValuePair4 = new BasicNameValuePair("webViewID", activity.webViewId);
			localArrayList.add(localBasicNameValuePair4);
		}
		// The device ID comes from TelephonyManager and is sent in the IMEI field.
		String imei = ((TelephonyManager) activity.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		localArrayList.add(new BasicNameValuePair("IMEI", imei));
		try
		{
			String json = HttpUtil.httpPost(activity.requestUrl, localArrayList);
			if (json != null)
			{
				Bundle localBundle = new Bundle();
				localBundle.putString("json", json);
				Message localMessage = new Message();
				localMessage.setData(localBundle);
				localMessage.what = 0;
				// Sending the result through the handler moves the view updates onto the handler's
				// thread.
				activity.handler.sendMessage(localMessage);
			}
			else
			{
				// Message 1 makes ProductListHandler hide the loading layout and nothing more.
				activity.handler.sendEmptyMessage(1);
			}
		}
		catch (Exception localException)
		{
			activity.handler.sendEmptyMessage(1);
			Log.e("ProductListActivity", "" + localException.getMessage());
		}
	}
}
