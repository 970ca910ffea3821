/*
 * Builds the product list screen from the fetch result. On message 0 it parses the JSON into items
 * and the recommend search params, and makes productList a copy of items. It then adds the
 * optional header views and attaches the adapter, the click listener and the scroll listener. On
 * message 1 it only hides the loading layout.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;

import com.lanvaria.data.CartItem;
import com.lanvaria.util.AppConfig;
import com.lanvaria.util.JsonParser;

final class ProductListHandler extends Handler 
{
	final ProductListActivity activity;

	ProductListHandler(final ProductListActivity activity)
	{
		this.activity = activity;
	}

	
	public final void dispatchMessage(Message paramMessage)
	{
		// super.dispatchMessage runs any message callback or handleMessage first, and this switch
		// runs after it.
		super.dispatchMessage(paramMessage);
		switch(paramMessage.what)
		{
			case 0:
				activity.loadingLayout.setVisibility(View.INVISIBLE);
				String json = paramMessage.getData().getString("json");
				JsonParser parser = new JsonParser(json);
				activity.items = parser.parseProducts();
				activity.searchParams = parser.parseRecommend();
				// A null parse result becomes an empty list, so the clone and size calls below
				// still work.
				if(activity.items == null)
				{
					activity.items = new ArrayList<CartItem>();
					Log.e("ProductListActivity", "productList is empty");
				}
				// productList is sorted in place by the sort listeners, while items keeps the
				// server order for the default sort.
				activity.productList = (ArrayList<CartItem>) activity.items.clone();
				String introUrl = parser.getHeaderWebViewUrl();
				// The intro page gets the density and screen width from AppConfig as query
				// parameters, for example "?density=2.0&width=720".
				if(introUrl != null && !introUrl.equals(""))
				{
					WebView webview = new WebView(activity.activity);
					webview.setTag("webview");
					WebSettings settings = webview.getSettings();
					settings.setJavaScriptEnabled(true);
					webview.setWebViewClient(new ProductListWebViewClient());
					// The activity is exposed to the page's scripts under two names.
					webview.addJavascriptInterface(activity.activity, "ProductInfoDetailActivity");
					webview.addJavascriptInterface(activity.activity, "AppWallActivity");
					StringBuilder fullIntoUrl = new StringBuilder();
					fullIntoUrl.append(introUrl).append("?density=").append(AppConfig.density).append("&width=").append(AppConfig.screenWidth);
					webview.loadUrl(fullIntoUrl.toString());
					activity.listView.addHeaderView(webview);
				}
				// The filter header is added only when there are products.
				if(activity.productList.size() > 0)
				{
					activity.filterHeader.setTag("filterBtn");
					activity.listView.addHeaderView(activity.filterHeader);
					activity.initFilterBtn();
				}
				// The adapter is created once; a later message reuses it.
				if(activity.listAdapter == null)
				{
					activity.listAdapter = new ProductListAdapter(activity.productList, activity.activity, activity.listView);
				}
				// Both headers are added before setAdapter, because older platform versions reject
				// addHeaderView after an adapter is set.
				activity.listView.setAdapter(activity.listAdapter);
				activity.listView.setOnItemClickListener(new ProductListItemClickListener(this));
				// The scroll listener gets introUrl so it can discount the extra header row.
				activity.listView.setOnScrollListener(new ProductListScrollListener(this, introUrl));
				
				break;
			case 1:
				activity.loadingLayout.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}
}
