/*
 * Keeps link navigation inside the product WebView. When a page finishes loading, it marks the
 * intro as loaded and hides its loading panel.
 */
package com.lanvaria;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProductWebViewClient extends WebViewClient {
    final ProductInfoDetailActivity activity;

    ProductWebViewClient(ProductInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl tells the WebView that the URL was handled here.
        view.loadUrl(url);
        return true;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.introLoaded = true;
        activity.introLoadingPanel.setVisibility(View.GONE);
    }
}
