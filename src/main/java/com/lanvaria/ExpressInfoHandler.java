/*
 * Receives ExpressInfoTask results on the Handler's thread. A message with what 0 hides the
 * loading layout and renders the returned HTML in the WebView, while what 1 only hides the layout.
 */
package com.lanvaria;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class ExpressInfoHandler extends Handler {
    final OrderInfoActivity activity;
    private final RelativeLayout layout;
    private final WebView webView;

    ExpressInfoHandler(OrderInfoActivity activity, RelativeLayout layout, WebView webView) {
        this.activity = activity;
        this.layout = layout;
        this.webView = webView;
    }

    /**
     * The method overrides dispatchMessage, so the super call runs first, and then the switch acts
     * on what.
     */
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 0:
                Bundle data = msg.getData();
                layout.setVisibility(View.GONE);
                if (data != null) {
                    String info = data.getString("expressInfo");
                    webView.setVisibility(View.INVISIBLE);
                    webView.clearCache(false);
                    webView.setVisibility(View.VISIBLE);
                    // UTF-8 is set both as the default encoding and in the MIME type, so non-ASCII
                    // express text renders correctly. A null encoding argument tells loadData that
                    // the data is not base64.
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    webView.loadData(info, "text/html; charset=UTF-8", null);
                }
                break;
            case 1:
                layout.setVisibility(View.GONE);
                break;
        }
    }
}
