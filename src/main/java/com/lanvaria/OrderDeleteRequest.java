/*
 * Asks the server to delete one order and reports the outcome to QueryOrderActivity's
 * deleteHandler. The constructor prepares a Message whose data Bundle already holds the order id
 * under ID. run posts the device IMEI, order id and check code to the DeleteOrder method. It then
 * adds the server's notification and sets what to 0 for success, 1 for a refusal, or 2 when the
 * request or parsing throws. The Message is obtained once in the constructor, so each instance is
 * built for a single run.
 */
package com.lanvaria;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.lanvaria.util.HttpUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class OrderDeleteRequest implements Runnable
{
  String response;
  Message message;
  String methodName;
  /**
   * imeiKey, idKey and checkCodeKey hold the POST parameter names set in the constructor.
   */
  String imeiKey;
  Context context;
  Bundle bundle;
  String idKey;
  String checkCodeKey;
  final QueryOrderActivity activity;
  String orderId;
  String checkCode;

  public OrderDeleteRequest(QueryOrderActivity paramQueryOrderActivity, String paramString1, String paramString2, Context paramContext)
  {
    this.activity = paramQueryOrderActivity;
    this.methodName = "/DeleteOrder";
    this.imeiKey = "IMEI";
    this.idKey = "id";
    this.checkCodeKey = "checkCode";
    this.orderId = paramString1;
    this.checkCode = paramString2;
    // The Bundle set here stays attached to the message, so values put into it later in run still
    // reach the handler.
    this.message = Message.obtain();
    this.bundle = new Bundle();
    this.bundle.putString("ID", paramString1);
    this.message.setData(this.bundle);
    this.context = paramContext;
  }

  @Override
  public final void run()
  {
    String url = this.context.getString(R.string.host) + this.context.getString(R.string.service) + this.methodName;
    ArrayList localArrayList = new ArrayList();
    // getDeviceId reads the IMEI through TelephonyManager, which needs the phone-state permission.
    localArrayList.add(new BasicNameValuePair(this.imeiKey, ((TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()));
    localArrayList.add(new BasicNameValuePair(this.idKey, this.orderId));
    localArrayList.add(new BasicNameValuePair(this.checkCodeKey, this.checkCode));
    try
    {
      this.response = HttpUtil.httpPost(url, localArrayList);
      // The reply must be a JSON object containing a map object. If map is missing, this throws
      // and the result is reported as code 2.
      JSONObject localJSONObject = new JSONObject(this.response).getJSONObject("map");
      this.bundle.putString("notification", localJSONObject.optString("notification"));
      // 0 删除成功，1 服务器拒绝
      this.message.what = "success".equals(localJSONObject.optString("result")) ? 0 : 1;
    }
    catch (Exception localException)
    {
      // Every failure, including a JSON parse error, is shown to the user as the
      // network-not-available message.
      this.bundle.putString("notification", this.context.getString(R.string.network_not_available));
      this.message.what = 2;
    }
    // Sent on every path, so the activity always receives exactly one outcome.
    this.activity.deleteHandler.sendMessage(this.message);
  }
}
