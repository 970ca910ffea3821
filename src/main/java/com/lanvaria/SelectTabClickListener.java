package com.lanvaria;

import android.view.View;

final class SelectTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    SelectTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startDownload(1);
        com.umeng.a.a_2.a(activity.self,
            activity.getString(R.string.CLICK_CLASSIFI_BTN));
    }
}
