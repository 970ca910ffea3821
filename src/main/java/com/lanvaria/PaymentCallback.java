/*
 * Takes the server's signed payment reply from a what 0 message and extracts the content part with
 * ResponseParser. It hands that content to SecurePayer together with payHandler. If pay
 * returns true, the current progress dialog is replaced by a new "正在支付" one.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanvaria.pay.DialogHelper;
import com.lanvaria.pay.SecurePayer;
import com.lanvaria.data.SignedParams;
import com.lanvaria.util.ResponseParser;

final class PaymentCallback extends Handler {
	final OrderActivity orderActivity;
	
	PaymentCallback(OrderActivity o) {
		this.orderActivity = o;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 0:
			String content = (String) msg.obj;
			try {
				SignedParams response = ResponseParser.parseContentSign(content);
				String first = response.buildSignedString();
				SecurePayer paymentExecutor = new SecurePayer();
				if (paymentExecutor.pay(first, orderActivity.payHandler, orderActivity.context)) {
					orderActivity.dismissProgress();
					orderActivity.progressDialog = DialogHelper.showProgress(orderActivity.context, "正在支付");
				}
			} catch (Exception ex) {
				// Any parse or payment failure only shows the error_handle_json toast, and the
				// progress dialog is left as it was.
				Toast.makeText(orderActivity.context, R.string.error_handle_json, Toast.LENGTH_SHORT).show();
			}
		default:
		}
	}
}
