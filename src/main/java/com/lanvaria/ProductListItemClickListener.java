/*
 * Opens the product detail screen for a tapped row. It copies the product's name, image lists,
 * prices, sales, introduction and evaluation URLs, id, remark and property aliases into the
 * intent, adds startFrom, and then records an analytics event.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvaria.data.CartItem;
import com.umeng.analytics.MobclickAgent;

final class ProductListItemClickListener implements AdapterView.OnItemClickListener 
{
	final ProductListHandler handler;
	
	ProductListItemClickListener(final ProductListHandler handler)
	{
		this.handler = handler;
	}
	
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
	{
		// Skip the header views placed above the product rows
		position -= handler.activity.listView.getHeaderViewsCount();
		
		// The position now indexes productList: with two header views, a tap on list position 2
		// reads productList[0].
		Intent localIntent = new Intent(handler.activity.activity, ProductInfoDetailActivity.class);
		// Reads productList in its current sorted order, which is the list every sort listener
		// passes to the adapter, so the tapped row and the product opened match.
		localIntent.putExtra("productName", ((CartItem) handler.activity.productList.get(position)).getProductName());
		localIntent.putExtra("productSmallImageList", ((CartItem) handler.activity.productList.get(position)).getImageUrls());
		localIntent.putExtra("productLargeImageList", ((CartItem) handler.activity.productList.get(position)).getLargeImageUrls());
		localIntent.putExtra("originalPrice", ((CartItem) handler.activity.productList.get(position)).getOriginalPrice());
		localIntent.putExtra("presentPrice", ((CartItem) handler.activity.productList.get(position)).getPresentPrice());
		localIntent.putExtra("sales", ((CartItem) handler.activity.productList.get(position)).getSalesForShown());
		localIntent.putExtra("introductionURL", ((CartItem) handler.activity.productList.get(position)).getIntroductionUrl());
		localIntent.putExtra("commentsURL", ((CartItem) handler.activity.productList.get(position)).getEvaluationUrl());
		localIntent.putExtra("id", ((CartItem) handler.activity.productList.get(position)).getProductId());
		localIntent.putExtra("remark", ((CartItem) handler.activity.productList.get(position)).getRemark());
		// The aliases go as a parcelable list so the detail screen can rebuild them.
		localIntent.putParcelableArrayListExtra("propAlias", ((CartItem) handler.activity.productList.get(position)).getAliases());
		localIntent.putExtra("startFrom", handler.activity.startFrom);
		handler.activity.startActivity(localIntent);
		MobclickAgent.onEvent(handler.activity.activity, handler.activity.activity.getString(R.string.list_product_item));
	}
}
