/*
 * A click calls MainActivity.startDownload with 1 and logs a Umeng event named by the
 * CLICK_CLASSIFI_BTN string.
 */
package com.lanvaria;

import android.view.View;
import com.umeng.analytics.MobclickAgent;


final class CheckUpdateClickListener implements View.OnClickListener {

    final MainActivity activity;

    CheckUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startDownload(1);
        MobclickAgent.onEvent(activity.self,
            activity.getString(R.string.CLICK_CLASSIFI_BTN));
    }
}
