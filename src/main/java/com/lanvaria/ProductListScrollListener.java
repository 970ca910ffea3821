/*
 * Scroll handler for the product list. It shows the floating filter bar once the list leaves its
 * top, and asks the adapter for eight more rows when the last visible position reaches the last
 * item. When the scroll reaches the end of the full product list, it appends a recommendation web
 * view as a footer, built from searchParams.
 */
package com.lanvaria;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Toast;

import com.lanvaria.util.AppConfig;

final class ProductListScrollListener implements AbsListView.OnScrollListener 
{
	final ProductListHandler handler;
	private final String introUrl;
	
	ProductListScrollListener(final ProductListHandler handler, final String intoUrl)
	{
		this.handler = handler;
		this.introUrl = intoUrl;
	}
	
	public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) 
	{
		// paramInt1 is the first visible position; at 0 the list is at its top and the floating
		// bar is hidden.
		if(paramInt1 == 0)
		{
			handler.activity.filterBar.setVisibility(View.INVISIBLE);
		}
		else
		{
			handler.activity.filterBar.setVisibility(View.VISIBLE);
		}
		
		// paramInt3 is the total item count, headers included; an intro web view header adds one,
		// which is taken off here.
		int flag = paramInt3;
		if(introUrl != null && !introUrl.equals(""))
		{
			flag = paramInt3 - 1;
		}
		
		int size = handler.activity.productList.size();
		// With no intro header and 10 items in total, flag becomes 9; with a first visible
		// position of 3 and 7 visible items, the last visible position is 3 + 7 - 1 = 9, so more
		// rows load.
		if(size > 0 && --flag < size && paramInt2 - 1 + paramInt1 == flag)
		{
			Toast.makeText(handler.activity.activity, "刷新...", Toast.LENGTH_SHORT).show();
			handler.activity.listAdapter.loadMore();
			handler.activity.listAdapter.notifyDataSetChanged();
		}
		
		// Uses the already decremented flag: when it equals the product count and searchParams has
		// a non-empty name, a scripted footer web view for that address is added.
		if(flag == size)
		{
			if(handler.activity.searchParams != null && handler.activity.searchParams.getName() != null && !handler.activity.searchParams.getName().equals(""))
			{
				WebView webview = new WebView(handler.activity.activity);
				WebSettings settings = webview.getSettings();
				settings.setJavaScriptEnabled(true);
				webview.setWebViewClient(new ProductListWebViewClient());
				webview.addJavascriptInterface(handler.activity.activity, "ProductListActivity");
				StringBuilder fullIntoUrl = new StringBuilder();
				fullIntoUrl.append(handler.activity.searchParams.getName()).append("?density=").append(AppConfig.density).append("&width=").append(AppConfig.screenWidth);
				webview.loadUrl(fullIntoUrl.toString());
				handler.activity.listView.addFooterView(webview);
			}
		}
	}

	public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt){}
}
