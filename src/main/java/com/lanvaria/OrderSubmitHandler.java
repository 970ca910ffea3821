/*
 * Applies the outcome of an order submission to OrderActivity on the handler's thread, chosen by
 * msg.what. Code 0 stores the bundle's order id and timestamp and passes them to processOrder.
 * Code 1 shows the bundle's notification, 2 clears the cart and 3 shows validationMessages[7].
 * Codes 1 to 3 also hide the loading layout and make the order button clickable again, and code 0
 * leaves both unchanged.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class OrderSubmitHandler extends Handler {
    final OrderActivity activity;

    public OrderSubmitHandler(OrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Any what value other than 0 to 3 is ignored.
     */
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.orderIds = msg.getData().getString("orderId");
            activity.extraInfo = msg.getData().getString("timestamp");
            OrderActivity.processOrder(activity, activity.orderIds, activity.extraInfo);
        } else if (msg.what == 1) {
            String content = msg.getData().getString("notification");
            activity.loadingLayout.setVisibility(View.INVISIBLE);
            activity.showMessage(content);
            activity.orderButton.setClickable(true);
        } else if (msg.what == 2) {
            activity.clearCart();
            activity.loadingLayout.setVisibility(View.INVISIBLE);
            activity.orderButton.setClickable(true);
        } else if (msg.what == 3) {
            activity.loadingLayout.setVisibility(View.INVISIBLE);
            activity.showMessage(activity.validationMessages[7]);
            activity.orderButton.setClickable(true);
        }
    }
}
