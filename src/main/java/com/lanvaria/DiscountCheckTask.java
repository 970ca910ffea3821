/*
 * Background job that checks the code typed into OrderActivity.priceInput against the
 * CheckDiscountCard service and passes the outcome to a Handler. It builds the URL from the host
 * and service string resources, posts the code as SN, and parses the reply into a DiscountCard. It
 * then copies the card's fields into a Bundle under the keys DiscountResultHandler reads back. A
 * message with what 0 carries the card, and what 1 signals any failure.
 */
package com.lanvaria;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvaria.data.DiscountCard;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

final class DiscountCheckTask implements Runnable {
    final SubmitClickListener clickListener;
    private final Handler handler;

    DiscountCheckTask(SubmitClickListener clickListener, Handler handler) {
        this.clickListener = clickListener;
        this.handler = handler;
    }

    public final void run() {
        String path = clickListener.activity.context.getString(R.string.host)
                + clickListener.activity.getString(R.string.service)
                + "/CheckDiscountCard";
        // 构造参数对象
        String SN = clickListener.activity.priceInput.getText().toString();
        ArrayList<BasicNameValuePair> postValues = new ArrayList<BasicNameValuePair>();
        postValues.add(new BasicNameValuePair("SN", SN));
        try {
            // 发送网络请求,并获取响应
            String response = HttpUtil.httpPost(path, postValues);
            JsonParser parser = new JsonParser(response);
            DiscountCard card = parser.parseDiscountCard();

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putBoolean("isValid", card.isValid());
            data.putInt("type", card.getType());
            data.putFloat("scheme", card.getScheme());
            data.putString("description", card.getDescription());
            data.putString("SN", card.getSerialNumber());
            data.putString("notification", card.getNotification());
            msg.setData(data);
            // The task sends what 0 even for an invalid card, because validity travels in the
            // isValid key and the receiver judges it.
            msg.what = 0;
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Network errors, parse errors and a null card all end up here and send what 1 with no
            // data, so the receiver can unlock the input.
            handler.sendEmptyMessage(1);
            Log.e("activity", "" + e.getMessage());
        }
    }
}
