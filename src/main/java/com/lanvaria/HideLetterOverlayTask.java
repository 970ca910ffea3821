/*
 * Hides BrandActivity's letter overlay. It touches a view, so it must run on the UI thread.
 */
package com.lanvaria;

import android.view.View;

final class HideLetterOverlayTask implements Runnable {

    final BrandActivity activity;

    HideLetterOverlayTask(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.letterOverlay.setVisibility(View.INVISIBLE);
    }
}
