/*
 * Click handler that shows a dialog with the customer service notice. The positive button dials
 * the service phone and the negative button closes the dialog. An analytics event for the call
 * action is recorded as well.
 */
package com.lanvaria;

import android.app.AlertDialog;
import android.view.View;
import com.umeng.analytics.MobclickAgent;


final class CallDialogClickListener implements View.OnClickListener {

    final MainActivity activity;

    CallDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
        builder.setTitle(R.string.call_cs);
        builder.setMessage(activity.serviceNotice);
        builder.setPositiveButton("拨打", new DialPositiveListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.create().show();
        // The event fires when the dialog opens, whether or not the user goes on to dial.
        MobclickAgent.onEvent(activity.self,
            activity.getString(R.string.CALL_US_PHONE));
    }
}
