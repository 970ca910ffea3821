/*
 * A click reads the order ID and user name from the view's tags and runs OrderDeleteRequest on a
 * new thread. While the request runs, the button is swapped for the cancel_spinny spinner.
 */
package com.lanvaria;

import android.view.View;

final class DeleteOrderClickListener implements View.OnClickListener {
    final QueryOrderActivity activity;

    DeleteOrderClickListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String input = (String) v.getTag();
	     // The tag is "<id>_<rest>", so "1234_x" gives "1234". A tag without '_' makes indexOf
	     // return -1, and substring then throws.
	     String orderId = input.substring(0, input.indexOf('_'));
	     String userName = (String) v.getTag(R.id.tag_check_code);
        OrderDeleteRequest requestParams = new OrderDeleteRequest(activity, orderId, userName, activity.context);
        Thread thread = new Thread(requestParams);
        thread.start();
        // Hiding the button stops a second tap while the request is running.
        v.setVisibility(View.INVISIBLE);
        ((View) v.getParent()).findViewById(R.id.cancel_spinny).setVisibility(View.VISIBLE);
        com.umeng.analytics.MobclickAgent.onEvent(this.activity.context, this.activity.context.getString(R.string.umeng_del_order));
    }
}
