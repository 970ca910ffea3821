/*
 * 检查安全支付服务（外部的安全支付应用）是否可用。不可用时调用方什么也不做。
 */
package com.lanvaria.pay;

import android.app.Activity;

import com.alipay.android.app.SecurePayService;

public final class PayServiceChecker {
    private final Activity activity;

    public PayServiceChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when SecurePayService.isInstalled reports the service for this activity.
     */
    public boolean isAvailable() {
        return SecurePayService.isInstalled(activity);
    }
}
