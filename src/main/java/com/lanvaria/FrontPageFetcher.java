/*
 * Background job that posts to the GetFrontPage service, sending the device size class as
 * clientType, and hands the raw JSON to the hot page handler. On success it sends message 0 with
 * the text stored under the jsonString key. A null reply or any exception sends message 1, which
 * shows the retry button.
 */
package com.lanvaria;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lanvaria.util.AppConfig;
import com.lanvaria.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FrontPageFetcher implements Runnable {

    final HotPageActivity activity;

    FrontPageFetcher(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String url = activity.context.getString(R.string.host_base_url)
                + activity.context.getString(R.string.service_url)
                + "/GetFrontPage";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The size class number is turned into a string by concatenation, because form
            // parameters are strings.
            params.add(new BasicNameValuePair("clientType",
                AppConfig.sizeClass + ""));
            String jsonString = HttpUtil.httpPost(url, params);
            if (jsonString != null) {
                Message message = new Message();
                Bundle data = new Bundle();
                data.putString("jsonString", jsonString);
                message.setData(data);
                // Message 0 makes the handler parse this JSON into items and build the page.
                message.what = 0;
                activity.handler.sendMessage(message);
            } else {
                Log.e("HotPage", "json value is null");
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            Log.e("HotPage", "" + e.getMessage());
            activity.handler.sendEmptyMessage(1);
        }
    }
}
