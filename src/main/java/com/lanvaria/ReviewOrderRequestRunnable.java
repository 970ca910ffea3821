/*
 * Fetches the device's orders by posting the IMEI to host plus service plus /ReviewOrder. It
 * replaces activity.orders with the parsed list and signals queryHandler with what 0 on success or
 * 1 on any failure.
 */
package com.lanvaria;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class ReviewOrderRequestRunnable implements Runnable {
    final QueryOrderActivity activity;

    ReviewOrderRequestRunnable(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String IMEI = ((TelephonyManager) activity.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String urlHead = activity.context.getString(R.string.host);
        String suburl = activity.context.getString(R.string.service);
        String url = urlHead + suburl + "/ReviewOrder";
        ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        postParams.add(new BasicNameValuePair("IMEI", IMEI));
        try {
            String response = HttpUtil.httpPost(url, postParams);
            JsonParser jsonParser = new JsonParser(response);
            // The orders field is assigned before the success message is sent, so the handler sees
            // the new list; a parse exception leaves the previous list in place.
            activity.orders = jsonParser.parseOrders();
            activity.queryHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            activity.queryHandler.sendEmptyMessage(1);
            Log.e("QueryOrderActivity", "query order err");
        }
        // This runs after either outcome: if the order tab is no longer the selected main tab, the
        // activity is finished.
        if (MainActivity.selectedTab != R.id.orderBtn) {
            this.activity.context.finish();
        }

    }
}
