/*
 * Turns the payment result string into a dialog. For what code 1, it dismisses the progress
 * dialog, cuts the resultStatus value out of the text and has ResultChecker check the result. A
 * check value of 1 shows the signature-failure message, status 9000 shows a dialog whose button
 * returns to the main screen, and any other status shows a failure dialog.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;

import com.lanvaria.pay.DialogHelper;
import com.lanvaria.pay.ResultChecker;

/**
 * 支付结果的回调
 */
final class PaymentResultHandler extends Handler {
	final QueryOrderActivity activity;

	PaymentResultHandler(QueryOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			String status = "";
			String result = (String) msg.obj;
			switch (msg.what) {
			case 1:
				this.activity.dismissProgress();
				try {
					// For example, with text resultStatus={9000};memo=... the substring starts
					// after the opening brace and ends at };memo=, which gives 9000. Text without
					// these markers throws, and the catch below then shows the raw result.
					int index = result.indexOf("resultStatus=");
					status = result.substring(index
							+ "resultStatus={".length(),
							result.indexOf("};memo="));

					// 解析server返回的数据
					ResultChecker resultChecker = new ResultChecker(
							(String) msg.obj);
					int retVal = resultChecker.check();

					// 处理服务器返回的结果
					PaymentResultDialogListener listener = new PaymentResultDialogListener(
							PaymentResultHandler.this);
					if (retVal == 1) {
						DialogHelper.showDialog(
								activity.context,
								"提示",
								activity.getResources().getString(
										R.string.pay_sign_check_failed),
								android.R.drawable.ic_dialog_alert, null);
					} else if (status.equals("9000")) {
						DialogHelper.showDialog(activity.context, "提示",
								"支付成功。",
								R.drawable.pay_dialog_icon, listener);
					} else {
						DialogHelper.showDialog(activity.context, "提示", "支付失败。",
								R.drawable.pay_dialog_icon, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					DialogHelper.showDialog(activity.context, "提示", result,
							R.drawable.pay_dialog_icon, null);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
