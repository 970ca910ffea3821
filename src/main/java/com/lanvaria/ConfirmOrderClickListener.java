package com.lanvaria;

import android.view.View;

final class ConfirmOrderClickListener implements View.OnClickListener {
    final QueryOrderActivity activity;

    ConfirmOrderClickListener(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String input = (String) v.getTag();
	     String orderId = input.substring(0, input.indexOf('_'));
	     String userName = (String) v.getTag(2131165206);
        OrderDeleteRequest requestParams = new OrderDeleteRequest(activity, orderId, userName, activity.context);
        Thread thread = new Thread(requestParams);
        thread.start();
        v.setVisibility(View.INVISIBLE);
        ((View) v.getParent()).findViewById(2131165263).setVisibility(0);
        com.umeng.analytics.MobclickAgent.onEvent(this.activity.context, this.activity.context.getString(2131230899));
    }
}
