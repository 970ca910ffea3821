/*
 * Tests ProductListActivity: rows built from the server's product list, sorting through the filter
 * bar, paging in more rows on scroll, the optional header web page, and which product a row tap
 * opens. open builds the activity with a search type, keywords and an optional webViewID, then
 * waits until listAdapter is set. tap and names are shared with ProductDetailTest. List positions
 * count the header views, two with a header page and one without.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanvaria.data.CartItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProductListTest extends ShopTestBase {

	/**
	 * Down and up with uptime stamps, so views that act on touch events rather than clicks
	 * respond.
	 */
	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static ProductListActivity open(String searchType, String keywords, String webViewId) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductListActivity.class);
		intent.putExtra("searchType", searchType);
		intent.putExtra("keywords", keywords);
		intent.putExtra("needRecommend", 1);
		intent.putExtra("webViewID", webViewId);
		intent.putExtra("startFrom", "HotPage");
		ProductListActivity a = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
		// The adapter is set once the first page of products arrives.
		waitFor(() -> a.listAdapter != null);
		return a;
	}

	/**
	 * Product ids in the list's current order, space-separated, for the sort checks.
	 */
	static String names(ProductListActivity a) {
		StringBuilder b = new StringBuilder();
		for (Object o : a.productList) b.append(((CartItem) o).getProductId()).append(' ');
		return b.toString().trim();
	}

	@Test
	public void listShowsRowsSortsScrollsAndOpensDetail() {
		ProductListActivity a = open("hot", "", "global");
		// header page + sort header, 8 of the 14 listed products shown at first
		assertEquals(2, a.listView.getHeaderViewsCount());
		assertEquals(8, a.listAdapter.getCount());
		assertEquals(View.INVISIBLE, a.loadingLayout.getVisibility());
		View row = a.listAdapter.getView(0, null, a.listView);
		assertEquals("花语丝绒口红丝绒雾面", ((android.widget.TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
		assertEquals("￥129.00", ((android.widget.TextView) row.findViewById(R.id.tv_item_price)).getText().toString());
		assertEquals("159.00", ((android.widget.TextView) row.findViewById(R.id.tv_item_content)).getText().toString());
		assertEquals("已售：540件", ((android.widget.TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
		assertEquals(5, ((android.view.ViewGroup) row.findViewById(R.id.product_arrow_container)).getChildCount());

		View bar = a.filterBar;
		// The new button sorts one way, and a second tap reverses the order.
		tap(bar.findViewById(R.id.drop_down_list_new_button));
		assertTrue(names(a).startsWith("112 101 ") && names(a).endsWith(" 103"));
		tap(bar.findViewById(R.id.drop_down_list_new_button));
		assertTrue(names(a).startsWith("103 "));
		// Price order puts 104, 101 and 109 first.
		tap(bar.findViewById(R.id.drop_down_list_price_button));
		assertTrue(names(a).startsWith("104 101 109 "));
		assertTrue(MobclickAgent.reports.contains("event:umeng_filter_price"));

		// scrolling down to the rows' end loads 8 more and then adds the recommend page
		for (int k = 0; k < 20; k++) {
			// Each pass moves the selection and lays the list out at 480×400, so the scroll
			// position advances and the end-of-rows load fires.
			a.listView.setSelection(k);
			a.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
			a.listView.layout(0, 0, 480, 400);
		}
		assertEquals("刷新...", ShadowToast.getTextOfLatestToast());
		// All 14 products, plus one footer for the recommend page.
		assertEquals(14, a.listAdapter.getCount());
		assertEquals(1, a.listView.getFooterViewsCount());

		// Position 4 is 2 headers plus row 2, the third product in price order: 109.
		a.listView.performItemClick(null, 2 + 2, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("109", detail.getStringExtra("id"));
		assertEquals(109f, detail.getFloatExtra("presentPrice", 0), 0);
		assertEquals(300, detail.getIntExtra("sales", 0));
	}

	@Test
	public void headerPageStaysOnTheShopsHost() {
		ProductListActivity a = open("hot", "", "global");
		android.webkit.WebView page = (android.webkit.WebView) a.listView.findViewWithTag("webview");
		android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
		// URLs on the host return false and load in the header page; others return true and are
		// not loaded there.
		assertFalse(client.shouldOverrideUrlLoading(page, a.getString(R.string.host) + "/app/header/spring.html"));
		assertTrue(client.shouldOverrideUrlLoading(page, "http://www.example.com/"));
	}

	@Test
	public void aRowReusedForAProductWithOriginalPriceShowsIt() {
		ProductListActivity a = open("sort", "洁面", "");
		// 112 has no original price, 101 has one
		java.util.List<String> ids = Arrays.asList(names(a).split(" "));
		// Reusing the row view of 112 for 101 must show the original price again rather than keep
		// it hidden.
		View row = a.listAdapter.getView(ids.indexOf("112"), null, a.listView);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_item_content).getVisibility());
		row = a.listAdapter.getView(ids.indexOf("101"), row, a.listView);
		assertEquals("89.00", ((android.widget.TextView) row.findViewById(R.id.tv_item_content)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_content).getVisibility());
	}

	@Test
	public void comparatorOrders() {
		// dear is higher in both price and sales, so only each mode's direction is checked: modes
		// 1, 3 and 0 put dear first, and mode 2 puts cheap first.
		CartItem cheap = new CartItem(), dear = new CartItem();
		cheap.setPresentPrice(9.9f);
		cheap.setSalesForShown(5);
		dear.setPresentPrice(99f);
		dear.setSalesForShown(50);
		ProductComparator c = new ProductComparator(null);
		ArrayList<CartItem> list = new ArrayList<CartItem>(Arrays.asList(cheap, dear));
		c.setMode(1);
		Collections.sort(list, c);
		assertEquals(dear, list.get(0));
		c.setMode(2);
		Collections.sort(list, c);
		assertEquals(cheap, list.get(0));
		c.setMode(3);
		Collections.sort(list, c);
		assertEquals(dear, list.get(0));
		c.setMode(0);
		Collections.sort(list, c);
		assertEquals(dear, list.get(0));
	}

	@Test
	public void withoutHeaderPageRowTapOpensTappedProduct() {
		ProductListActivity a = open("brand", "雪颜", "");
		// With no webViewID there is only the sort header, so position 1 is the first row, product
		// 101.
		assertEquals(1, a.listView.getHeaderViewsCount());
		a.listView.performItemClick(null, 1, 0);
		assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void outsideTouchClosesExceptOnTheCallersTab() {
		ProductListActivity a = open("brand", "雪颜", "");
		// With a screen width of 500, an outside touch at x 50 keeps the list open, and one at x
		// 150 finishes it.
		com.lanvaria.util.AppConfig.screenWidth = 500;
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 50, 10, 0));
		assertTrue(!a.isFinishing());
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 150, 10, 0));
		assertTrue(a.isFinishing());
	}
}
