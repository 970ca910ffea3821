/*
 * Starts PushService from the receiver's context whenever any message is dispatched, whatever its
 * what code, after normal dispatch has run.
 */
package com.lanvaria;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 启动PushService的handler
 */
final class PushReceiverHandler extends Handler {
    final PushReceiver receiver;
    PushReceiverHandler(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        Intent intent = new Intent(this.receiver.context, PushService.class);
        this.receiver.context.startService(intent);
    }
}
