/*
 * Gives an order row pressed feedback and opens the order detail screen on release. A down event
 * tints the row. An up event restores white, reads the order index from the touched view's tag,
 * copies that order's fields into an intent under the detail screen's extra keys and starts it for
 * a result with request code 1. A cancel restores white without opening anything.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvaria.data.ShippingAddress;

final class OrderItemTouchListener implements View.OnTouchListener {
    final QueryOrderActivity activity;
    private final LinearLayout layout;

    OrderItemTouchListener(QueryOrderActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean isEventHandle = false;
        // Returning true for down is what lets this listener receive the later up and cancel
        // events of the same gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.layout.setBackgroundColor(this.activity.context.getResources().getColor(R.color.order_pressed));
            isEventHandle = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.layout.setBackgroundColor(this.activity.context.getResources().getColor(R.color.white));
            // The touched view must carry an Integer tag that is a valid index into
            // activity.orders, otherwise this cast or the get below throws.
            int index = ((Integer) v.getTag()).intValue();
            Intent orderInfoIntent = new Intent(this.activity.context, OrderInfoActivity.class);
            // The address is read once and reused for six extras, so the order must have a
            // shipping address or the first getter throws.
            ShippingAddress address = this.activity.orders.get(index).getShippingAddress();
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[0], this.activity.orders.get(index).getSubmitTime());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[1], address.getUserName());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[2], address.getPhoneNumber());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[3], address.getProvince());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[4], address.getCity());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[5], address.getDistrict());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[6], address.getDetail());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[7], this.activity.orders.get(index).getExpressInfo());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[8], this.activity.orders.get(index).getOrderSn());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[9], this.activity.orders.get(index).getExpressCompany());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[10], this.activity.orders.get(index).getId());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[11], this.activity.orders.get(index).getStatus());
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[12], this.activity.orders.get(index).getPaymentType());
            // The flag is sent as an int and is 1 only when the payment type is 1 and the
            // out-trade number is present and non-empty; for example, type 1 with an empty number
            // gives 0.
            int isHaveNotice = 0;
            if (this.activity.orders.get(index).getPaymentType() == 1 && this.activity.orders.get(index).getOutTradeNo() != null && !this.activity.orders.get(index).getOutTradeNo().equals("")) {
                isHaveNotice = 1;
            }
            orderInfoIntent.putExtra(OrderInfoActivity.EXTRA_KEYS[13], isHaveNotice);
            this.activity.context.startActivityForResult(orderInfoIntent, 1);
            com.umeng.analytics.MobclickAgent.onEvent(this.activity.context, this.activity.context.getString(R.string.umeng_enter_order_info_page));
            isEventHandle = true;
        }
        // Any other action, such as a move, returns the value computed above, which is false, so
        // the move is not consumed.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            return isEventHandle;
        }
        this.layout.setBackgroundColor(this.activity.context.getResources().getColor(R.color.white));
        return true;
    }
}
