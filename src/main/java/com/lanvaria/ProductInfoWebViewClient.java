/*
 * Web view client for the detail screen: when a page finishes, it marks the comments as loaded and
 * removes the loading panel.
 */
package com.lanvaria;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProductInfoWebViewClient extends WebViewClient
{
	final ProductInfoDetailActivity activity;

	ProductInfoWebViewClient(ProductInfoDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView paramWebView, String paramString)
	{
		super.onPageFinished(paramWebView, paramString);
		activity.commentsLoaded = true;
		activity.commentsLoadingPanel.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
		// Loading the URL here and returning true keeps each link inside this same WebView.
		paramWebView.loadUrl(paramString);
		return true;
	}
}
