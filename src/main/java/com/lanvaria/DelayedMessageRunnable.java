/*
 * Blocks its thread for 10000 ms, then sends an empty message with what code 0 to the handler; it
 * should run off the UI thread because the sleep would freeze it.
 */
package com.lanvaria;

import android.os.Handler;

final class DelayedMessageRunnable implements Runnable {
    final PushReceiver receiver;
    private final Handler handler;

    DelayedMessageRunnable(PushReceiver receiver, Handler handler) {
        this.receiver = receiver;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(10000L);
            this.handler.sendEmptyMessage(0);
        } catch (Exception localException) {
        }
    }
}
