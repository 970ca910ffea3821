package com.lanvaria;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

public final class OrderDeleteRequest
{
  String response;
  Message message;
  String methodName;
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
    this.message = Message.obtain();
    this.bundle = new Bundle();
    this.bundle.putString("ID", paramString1);
    this.message.setData(this.bundle);
    this.context = paramContext;
  }
}
