/*
 * Handler for the large image screen. Each message 2 is sent when another image lands in the
 * bitmap cache; it hides the loading container the first time and refreshes the gallery adapter.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class GalleryHandler extends Handler {

    final LargeProductImageActivity activity;

    public GalleryHandler(LargeProductImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other codes, including the 3 the loader sends on failure, fall through the switch and
        // are ignored.
        switch (msg.what) {
            case 2:
                if (activity.container.getVisibility() == View.VISIBLE) {
                    activity.container.setVisibility(View.INVISIBLE);
                }
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
