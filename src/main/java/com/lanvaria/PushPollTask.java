/*
 * Timer task that polls the push endpoint for this device and posts one notification per returned
 * message. Each run checks connectivity first. With a network, it posts the device IMEI to host
 * plus service plus /AndroidPushManager, parses the reply into a list of strings and shows each
 * one along with its index. Without a network, it cancels the shared timer and stops the service,
 * so polling ends until the service is started again.
 */
package com.lanvaria;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class PushPollTask extends TimerTask {
    final PushService service;
    private final Timer timer;

    PushPollTask(PushService service, Timer timer) {
        this.service = service;
        this.timer = timer;
    }

	@Override
    public final void run() {
        boolean isNetworkConnect = HttpUtil.isNetworkAvailable(this.service.instance);
        System.currentTimeMillis();
        if (isNetworkConnect) {
            try {
                String baseUrl = this.service.instance.getString(R.string.host)+
                		this.service.instance.getString(R.string.service)+
                		"/AndroidPushManager";
                ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
                String deviceID = ((TelephonyManager) service.instance.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                postParams.add(new BasicNameValuePair("IMEI", deviceID));
                String response=HttpUtil.httpPost(baseUrl,postParams);
                JsonParser jsonParser=new JsonParser(response);
                ArrayList<String> pushes=jsonParser.parsePushInfo();
                if(pushes != null){
                    for(int i = 0; i < pushes.size(); i++)
                    {
                    	PushService.showNotification(this.service, pushes.get(i), i);
                    }
                }else{
                    Log.e("PushService", "data format err");
                }
            } catch (Exception e) {
                Log.e("PushService", "" + e.getMessage());
            }
        }else{
            this.timer.cancel();
            this.service.instance.stopSelf();
            Log.e("PushService","network unavailable");
        }
    }
}
