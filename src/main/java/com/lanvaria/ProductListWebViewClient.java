/*
 * Decides per URL: returning false lets the WebView load it, and true, for any URL not starting
 * with the host string plus "/", stops it.
 */
package com.lanvaria;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 列表页头、页尾网页只在商城自己的服务器（host）内跳转，其他地址不打开
final class ProductListWebViewClient extends WebViewClient
{
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return !url.startsWith(view.getContext().getString(R.string.host) + "/");
	}
}
