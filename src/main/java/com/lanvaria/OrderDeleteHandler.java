/*
 * Handles delete-order results. Each case reads the order ID, finds the view in orderContainer
 * whose tag equals that ID, and toasts the notification text. On what 0 it hides the parent of
 * that view. On what 1 and 2 it shows the order_cancel button again and hides cancel_spinny. The
 * fields keep the values of the last message.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class OrderDeleteHandler extends Handler {
	View itemView;
	String orderId;
	String notification;
	final QueryOrderActivity activity;

	public OrderDeleteHandler(QueryOrderActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			orderId = msg.getData().getString("ID");
			// GONE hides the parent and also removes its space from the layout.
			itemView = (View) activity.orderContainer.findViewWithTag(orderId);
			((View) itemView.getParent()).setVisibility(View.GONE);
			notification = msg.getData().getString("notification");
			activity.showToast(notification);
			break;
		case 1:
			orderId = msg.getData().getString("ID");
			itemView = (View) activity.orderContainer.findViewWithTag(orderId);
			// This brings back the cancel button and hides the spinner, so the order can be tried
			// again.
			itemView.findViewById(R.id.order_cancel).setVisibility(View.VISIBLE);
			itemView.findViewById(R.id.cancel_spinny).setVisibility(View.INVISIBLE);
			notification = msg.getData().getString("notification");
			activity.showToast(notification);
			break;
		case 2:
			// Handled the same way as what 1.
			orderId = msg.getData().getString("ID");
			itemView = (View) activity.orderContainer.findViewWithTag(orderId);
			itemView.findViewById(R.id.order_cancel).setVisibility(View.VISIBLE);
			itemView.findViewById(R.id.cancel_spinny).setVisibility(View.INVISIBLE);
			notification = msg.getData().getString("notification");
			activity.showToast(notification);
			break;
		default:
			break;
		}
	}
}
