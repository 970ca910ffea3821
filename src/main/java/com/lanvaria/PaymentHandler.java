/*
 * Handles the signed order string returned by the trade request. For what code 0, it parses the
 * response into signed parameters, rebuilds the signed order string and passes it to SecurePayer
 * together with the activity's handler and context.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanvaria.pay.DialogHelper;
import com.lanvaria.data.SignedParams;
import com.lanvaria.pay.SecurePayer;
import com.lanvaria.util.ResponseParser;

final class PaymentHandler extends Handler {
    final QueryOrderActivity activity;

    PaymentHandler(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 0:
                String result = (String) msg.obj;
                try {
                    SignedParams orderResult = ResponseParser.parseContentSign(result);
                    String orderInfo = orderResult.buildSignedString();
                    SecurePayer rsaAlipay = new SecurePayer();
                    boolean isPay = rsaAlipay.pay(orderInfo, this.activity.handler, this.activity.context);
                    // Only when pay reports that it started does a new progress dialog replace the
                    // old one, and it is stored in activity.progressDialog.
                    if (isPay) {
                        this.activity.dismissProgress();
                        this.activity.progressDialog = DialogHelper.showProgress(this.activity.context, "正在支付");
                    }
                    return;
                } catch (Exception e) {
                    Toast.makeText(this.activity.context, R.string.error_handle_json, Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }
}
