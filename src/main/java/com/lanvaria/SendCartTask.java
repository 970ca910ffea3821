/*
 * Background job that adds activity.cartItemId to the cart on the SendCartInfo service and mirrors
 * the result in SharedPreferences. It sends the device id as IMEI and a space-separated list of
 * ids as cart. If the reply's result matches the expected literal, it saves that list, marks the
 * item, and signals what 0. Otherwise it signals what 1.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

final class SendCartTask implements Runnable {
    final ProductInfoDetailActivity activity;
    private final String extraCart;
    private final SharedPreferences preferences;
    private final Handler handler;

    SendCartTask(ProductInfoDetailActivity activity, String extraCart, SharedPreferences preferences,
            Handler handler) {
        this.activity = activity;
        this.extraCart = extraCart;
        this.preferences = preferences;
        this.handler = handler;
    }

    public final void run() {
        ArrayList<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
        TelephonyManager manager = (TelephonyManager) activity.activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = manager.getDeviceId();
        String cart = "";
        // extraCart holds the earlier ids and must not be null. For example, an extraCart of "a b"
        // and a cartItemId of "c" give "a b c", while an empty extraCart gives just "c".
        if (extraCart.equals("")) {
            cart = activity.cartItemId;
        } else {
            cart = extraCart + " " + activity.cartItemId;
        }
        values.add(new BasicNameValuePair("IMEI", deviceID));
        values.add(new BasicNameValuePair("cart", cart));
        final String path = activity.getString(R.string.host)
                + activity.getString(R.string.service)
                + "/SendCartInfo";
        try {
            String reply = HttpUtil.httpPost(path, values);
            JsonParser parser = new JsonParser(reply);
            String result = parser.getResult();
            // A missing result, or anything other than the exact literal, counts as failure and
            // leaves the stored list unchanged.
            if (result == null || !"成功".equals(result)) {
                handler.sendEmptyMessage(1);
            } else {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("productIDList", cart);
                edit.putInt(activity.cartItemId, 1);
                // commit writes synchronously, so the stored list is updated before what 0 is
                // sent.
                edit.commit();
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1);
            Log.e("ProductInfoDetailActivity", "" + e.getMessage());
        }
    }
}
