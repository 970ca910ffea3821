/*
 * Keeps navigation inside the WebView by loading each requested URL itself. Whenever a page
 * finishes loading, including pages reached by links, it hides rootLayout with GONE.
 */
package com.lanvaria;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FeedbackWebClient extends WebViewClient {
	
	final FeedbackActivity activity;
	
	FeedbackWebClient(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view,String url) {
		super.onPageFinished(view, url);
		this.activity.rootLayout.setVisibility(View.GONE);
    }

	@Override  
    public final boolean shouldOverrideUrlLoading(WebView view, String url){  
		view.loadUrl(url);
		return true;
    }
}
