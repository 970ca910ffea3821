/*
 * Timer task that posts message 4 to the hot page handler on each tick, which moves the banner
 * forward one page.
 */
package com.lanvaria;

import java.util.TimerTask;

final class AutoPlayTask extends TimerTask {

    final HotPageActivity activity;

    AutoPlayTask(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(4);
    }
}
