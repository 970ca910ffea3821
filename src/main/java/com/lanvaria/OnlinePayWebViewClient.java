/*
 * Keeps payment pages inside their WebView by loading each requested URL of the shop's own host
 * into the same view (other hosts are not loaded, as the page's script can call OnlinePay), and
 * hides OnlinePay's progress layout once any page finishes loading.
 */
package com.lanvaria;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OnlinePayWebViewClient extends WebViewClient {
	final OnlinePay onlinePay;
	
	OnlinePayWebViewClient(OnlinePay p) {
		this.onlinePay = p;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		onlinePay.relativePrgs.setVisibility(View.INVISIBLE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(onlinePay.getString(R.string.host) + "/")) {
			view.loadUrl(url);
		}
		return true;
	}
}
