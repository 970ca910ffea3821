/*
 * Handles payment results posted to OrderActivity's handler. Only what 1 does work. It dismisses
 * the progress dialog, reads the status code out of the raw result string, asks ResultChecker
 * for a check code, and shows a dialog whose button returns to the main screen.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;

import com.lanvaria.pay.DialogHelper;
import com.lanvaria.pay.ResultChecker;

final class OrderPayResultHandler extends Handler {
	final OrderActivity orderActivity;
	
	OrderPayResultHandler(OrderActivity a) {
		this.orderActivity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 0:
				break;
			case 1:
				orderActivity.dismissProgress();
				try {
					// Takes the text between "resultStatus={" and "};memo=". For example,
					// "resultStatus={9000};memo={}" gives start 0 + 14 = 14 and end 18, so it
					// yields "9000". If either marker is missing, substring throws and the catch
					// below runs.
					String resultStatus = result.substring(
							result.indexOf("resultStatus=") + "resultStatus={".length(), result.indexOf("};memo="));
					ResultChecker parser = new ResultChecker(result);
					int resultContent = parser.check();
					HomeAndFinishClickListener listener = new HomeAndFinishClickListener(this);
					// A check code of 1 wins over the status. The other two branches both clear
					// the cart, but they show a different message for "9000" than for any other
					// status.
					if (resultContent == 1) {
						DialogHelper.showDialog(orderActivity.context, "提示",
								orderActivity.getResources().getString(R.string.pay_sign_check_failed), android.R.drawable.ic_dialog_alert, listener);
					} else if (resultStatus.equals("9000")) {
						String subject = orderActivity.context.getResources().getString(R.string.pay_result_title);
						String content = orderActivity.context.getResources().getString(R.string.pay_result_paid);
						DialogHelper.showDialog(orderActivity.context, subject, content, android.R.drawable.ic_dialog_alert, listener);
						orderActivity.clearCart();
					} else {
						String subject = orderActivity.context.getResources().getString(R.string.pay_result_title);
						String content = orderActivity.context.getResources().getString(R.string.pay_result_unpaid);
						DialogHelper.showDialog(orderActivity.context, subject, content, android.R.drawable.ic_dialog_alert, listener);
						orderActivity.clearCart();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On any parsing failure, the raw result text is shown instead, with no button
					// listener.
					DialogHelper.showDialog(orderActivity.context, "提示", result, android.R.drawable.ic_dialog_alert, null);
				}
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
