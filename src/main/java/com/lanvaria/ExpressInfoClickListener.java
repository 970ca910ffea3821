/*
 * On click, shows the loading layout, hides the WebView and starts an ExpressInfoTask on a new
 * thread that reports back through the given Handler. Each click starts its own thread, and the
 * Intent that carries the order id is passed along to it.
 */
package com.lanvaria;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class ExpressInfoClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;

    private final RelativeLayout layout;
    private final WebView webView;
    private final Intent intent;
    private final Handler handler;

    ExpressInfoClickListener(OrderInfoActivity activity, RelativeLayout layout, WebView webView,
            Intent intent, Handler handler) {
        this.activity = activity;
        this.layout = layout;
        this.webView = webView;
        this.intent = intent;
        this.handler = handler;
    }

    public final void onClick(View v) {
        layout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        Thread t = new Thread(new ExpressInfoTask(this, intent, handler));
        t.start();
    }
}
