/*
 * Retry button handler created by HotPageHandler when loading fails. It hides the button, shows
 * the loading views again, and calls the activity's loadData to start fetching once more.
 */
package com.lanvaria;

import android.view.View;
import android.widget.Button;

final class RetryClickListener implements View.OnClickListener {

    final HotPageHandler handler;

    private final Button button;

    RetryClickListener(HotPageHandler handler, Button getRetry) {
        this.handler = handler;
        this.button = getRetry;
    }

    @Override
    public final void onClick(View v) {
        button.setVisibility(View.INVISIBLE);
        handler.activity.progressBar.setVisibility(View.VISIBLE);
        handler.activity.loadingImage.setVisibility(View.VISIBLE);
        handler.activity.loadData();
    }
}
