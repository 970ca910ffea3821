/*
 * Stand-in for the external secure-pay app (the Alipay secure-payment service the app hands signed
 * trades to), which cannot be had here. It takes no money: every well-formed trade ends as cancelled
 * by the buyer, resultStatus={6001}.
 */
package com.alipay.android.app;

import android.content.Context;

public class SecurePayService {

    public static boolean isInstalled(Context context) {
        return true;
    }

    public static String pay(String orderInfo) {
        if (!orderInfo.contains("&sign=\"") || !orderInfo.contains("out_trade_no=")) {
            return "resultStatus={4001};memo={订单信息格式不正确};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消支付操作};result={}";
    }
}
