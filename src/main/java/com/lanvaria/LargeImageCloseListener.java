/*
 * Click handler that closes the large product image screen by finishing its activity.
 */
package com.lanvaria;

import android.view.View;

final class LargeImageCloseListener implements View.OnClickListener {

    final LargeProductImageActivity activity;

    LargeImageCloseListener(LargeProductImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
