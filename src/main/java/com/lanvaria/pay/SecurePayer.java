/*
 * 把签好名的订单信息交给安全支付服务。服务在另一个线程里完成支付，
 * 结果（"resultStatus={状态};memo={说明};result={内容}"）以 what=1、obj=结果字符串 发给回调 Handler。
 */
package com.lanvaria.pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.SecurePayService;

public final class SecurePayer {

    // 请求已发出时返回 true
    public boolean pay(final String orderInfo, final Handler callback, Activity activity) {
        // A null orderInfo or a missing service returns false without starting a thread, so
        // callback never gets a message.
        if (orderInfo == null || !SecurePayService.isInstalled(activity)) {
            return false;
        }
        new Thread(new Runnable() {
            public void run() {
                // The pay call returns its result string directly, so it runs on its own thread,
                // not the caller's.
                String result = SecurePayService.pay(orderInfo);
                // The message is sent from the worker thread and delivered on the callback
                // handler's own looper.
                callback.sendMessage(callback.obtainMessage(1, result));
            }
        }).start();
        return true;
    }
}
