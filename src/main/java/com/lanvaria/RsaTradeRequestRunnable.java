/*
 * Requests a signed trade string from the server. It posts the total fee, order ids, subject and
 * body to host plus service plus /servlet/RSATrade. A non-empty response goes to the given handler
 * as what 0, the code that PaymentHandler processes.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.lanvaria.util.HttpUtil;

final class RsaTradeRequestRunnable implements Runnable {
    final QueryOrderActivity activity;
    private final Handler handler;

    RsaTradeRequestRunnable(QueryOrderActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String baseUrl = this.activity.context.getResources().getString(R.string.host) + this.activity.context.getString(R.string.service) + "/servlet/RSATrade";
        ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        // The fee is sent as Float.toString text, so 12.5f becomes 12.5; both values come from the
        // activity fields that PaymentClickListener fills.
        postParams.add(new BasicNameValuePair("total_fee", this.activity.orderPrice + ""));
        postParams.add(new BasicNameValuePair("orderIDs", this.activity.orderIds));
        try {
            String subject = this.activity.context.getResources().getString(R.string.alipay_trade_subject);
            String body = this.activity.context.getResources().getString(R.string.alipay_trade_content);
            postParams.add(new BasicNameValuePair("subject", subject));
            postParams.add(new BasicNameValuePair("body", body));
            String response = HttpUtil.httpPost(baseUrl, postParams);
            // A null or empty response sends no message, so the handler is never told about it.
            if (!(response == null || response.equals(""))) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = response;
                this.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Log.e("QueryOrderActivity", "" + e.getMessage());
        }
    }
}
