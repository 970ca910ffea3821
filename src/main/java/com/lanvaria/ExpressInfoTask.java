/*
 * Background job that posts an order id to the GetExpressInfo service and hands the parsed express
 * info to a Handler. The id comes from the Intent extra keyed by OrderInfoActivity.fieldNames[10].
 * A non-empty result goes out as what 0, with the text stored under expressInfo. A null or empty
 * result, or any exception, goes out as what 1.
 */
package com.lanvaria;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

final class ExpressInfoTask implements Runnable {
    final ExpressInfoClickListener clickListener;
    private final Intent intent;
    private final Handler handler;

    ExpressInfoTask(ExpressInfoClickListener clickListener, Intent intent, Handler handler) {
        this.clickListener = clickListener;
        this.intent = intent;
        this.handler = handler;
    }

    public final void run() {
        String path = clickListener.activity.activity.getString(R.string.host)
                + clickListener.activity.activity.getString(R.string.service)
                + "/GetExpressInfo";
        ArrayList<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
        values.add(new BasicNameValuePair("id", intent.getStringExtra(OrderInfoActivity.fieldNames[10])));
        try {
            String content = HttpUtil.httpPost(path, values);
            JsonParser parser = new JsonParser(content);
            String info = parser.getExpressInfo();
            Message msg = new Message();
            Bundle data = new Bundle();
            // An empty string is treated like a missing reply, so the WebView is never given blank
            // content.
            if (info != null && !"".equals(info)) {
                data.putString("expressInfo", info);
                msg.setData(data);
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            Log.e("OrderInfoActivity", "" + e.getMessage());
            handler.sendEmptyMessage(1);
        }
    }
}
