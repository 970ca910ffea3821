/*
 * Loads the product whose code was scanned (ProductInfoActivity's type 0 and value) through the
 * server's GetProductList with searchType "barcode". A product found fills the title, the info
 * panel (name, price), the review list (the shop's brief and remark) and the detail list
 * (provider, sales); none found shows the empty view.
 */
package com.lanvaria;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.data.CartItem;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

final class ScanProductLoadTask extends AsyncTask<Void, Void, CartItem> {
	final ProductInfoActivity activity;
	private final PullToRefreshListView detailListView;
	private final ListView reviewListView;
	private final TextView titleView, nameView, priceView, emptyView;
	private final String value;

	ScanProductLoadTask(ProductInfoActivity activity, LayoutInflater inflater, View footerView,
			PullToRefreshListView detailListView, ListView reviewListView, TextView titleView, TextView nameView,
			TextView priceView, TextView emptyView, RelativeLayout contentLayout, int type, String value) {
		this.activity = activity;
		this.detailListView = detailListView;
		this.reviewListView = reviewListView;
		this.titleView = titleView;
		this.nameView = nameView;
		this.priceView = priceView;
		this.emptyView = emptyView;
		this.value = value;
	}

	@Override
	protected void onPreExecute() {
		// The empty view shows the loading text until onPostExecute replaces it with the not-found
		// text or hides it.
		emptyView.setText(R.string.loading);
	}

	@Override
	protected CartItem doInBackground(Void... params) {
		// The scanned value is sent as the keywords of a barcode search, with recommendations
		// turned off by "0".
		ArrayList<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		values.add(new BasicNameValuePair("searchType", "barcode"));
		values.add(new BasicNameValuePair("keywords", value));
		values.add(new BasicNameValuePair("needRecommend", "0"));
		// The URL is host + service + "/GetProductList", both parts read from string resources.
		String url = activity.getString(R.string.host) + activity.getString(R.string.service) + "/GetProductList";
		String json = HttpUtil.httpPost(url, values);
		// A null reply skips parsing and is treated as not found.
		ArrayList products = json == null ? null : new JsonParser(json).parseProducts();
		// Only the first product is used; a null or empty list yields null, which onPostExecute
		// shows as not found.
		return products == null || products.isEmpty() ? null : (CartItem) products.get(0);
	}

	@Override
	protected void onPostExecute(CartItem product) {
		// The loading and refreshing indicators are stopped in both outcomes, before the not-found
		// check.
		activity.stopLoading();
		activity.stopRefreshing();
		if (product == null) {
			emptyView.setText(R.string.product_not_found);
			return;
		}
		titleView.setText(product.getProductName());
		nameView.setText(product.getProductName());
		// The price gets two decimals after the ￥ sign; for example 12.5 becomes ￥12.50.
		priceView.setText("￥" + new DecimalFormat("0.00").format(product.getPresentPrice()));
		// The review list gets two lines: the brief, then the remark.
		reviewListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { product.getBrief(), product.getRemark() }));
		// A product without a provider shows an empty first line instead of failing on getName;
		// the second line joins the sell_stock text with getSalesForShown.
		detailListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { product.getProvider() == null ? "" : product.getProvider().getName(),
						activity.getString(R.string.sell_stock) + product.getSalesForShown() }));
		// Only a found product hides the empty view and shows the name, price and scroll view; on
		// not found they stay as they were.
		emptyView.setVisibility(View.GONE);
		nameView.setVisibility(View.VISIBLE);
		priceView.setVisibility(View.VISIBLE);
		activity.scrollView.setVisibility(View.VISIBLE);
	}
}
