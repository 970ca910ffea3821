/*
 * Keeps link navigation inside the WebView by loading each URL itself. Once any page finishes, it
 * makes rootLayout invisible while the layout still takes up its space.
 */
package com.lanvaria;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GuaranteeWebClient extends WebViewClient {
	
	final GuaranteeActivity activity;
	
	GuaranteeWebClient(GuaranteeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view,String url) {
		 super.onPageFinished(view, url);
    	 this.activity.rootLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override  
    public final boolean shouldOverrideUrlLoading(WebView view, String url){  
		view.loadUrl(url);
		return true;
    } 
}
