/*
 * Tests the cart tab, which MainActivity opens from categoryBtn. Each test first fills the "cart"
 * preferences with product keys and quantities, and can store a province and city. It then starts
 * the app and waits for the promotion json and, when a city is set, for the freight rules. shown()
 * walks the visible views of the cart container and collects one line per non-empty text, so the
 * assertions read the cart's blocks as text. The tests cover per-provider totals with promotions
 * and freight, quantity limits, editing and deleting, the order intent built by pay, region
 * picking, and failing or missing data.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/** The cart tab, opened as MainActivity opens it, against the shop stand-in. */
public class CartTest extends ShopTestBase {

	private MainActivity main;

	/** Puts the keys into prefs "cart" (quantity 1 unless given as key=n), saves a city unless null, starts the app. */
	private void startWith(String city, String... keys) {
		// A plain activity is built only as a context for writing preferences before MainActivity
		// starts and reads them.
		Activity a = Robolectric.buildActivity(Activity.class).get();
		SharedPreferences.Editor cart = a.getSharedPreferences("cart", 0).edit();
		List<String> ids = new ArrayList<String>();
		for (String k : keys) {
			// A key is "id" or "id=n", and the id part is stored as given, including forms like
			// "104:01". For example, "101=3" stores 3 under "101", and "108" stores 1.
			String[] kv = k.split("=");
			ids.add(kv[0]);
			cart.putInt(kv[0], kv.length > 1 ? Integer.parseInt(kv[1]) : 1);
		}
		// The list is saved space-separated, in the order the keys were given.
		cart.putString("productIDList", String.join(" ", ids)).commit();
		if (city != null) {
			a.getSharedPreferences("OrderActivity", 0).edit().putString("provinceName", "广东").putString("cityName", city).commit();
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(waitFor(() -> main.getSharedPreferences("promotion", 0).getString("json", null) != null));
		if (city != null) {
			assertTrue(waitFor(() -> main.getSharedPreferences("freight", 0).contains("provider_name_1")));
		}
	}

	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent. The tab buttons react to the down event alone.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private void openCartTab() {
		touch(main.findViewById(R.id.categoryBtn));
		waitForCart();
	}

	private void waitForCart() {
		// The loading background stops being visible once the cart has been built.
		assertTrue(waitFor(() -> main.findViewById(R.id.loading_bkg).getVisibility() != View.VISIBLE));
	}

	/** The shown texts of the cart, one per line, visible views only. */
	private String shown() {
		StringBuilder sb = new StringBuilder();
		texts(main.findViewById(R.id.cart_product_container), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// A hidden view's whole subtree is skipped, so texts inside GONE or INVISIBLE parents
		// never appear.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private String badge() {
		TextView b = (TextView) main.findViewById(R.id.cartBadge);
		// A hidden badge reads as "", which is also what an empty cart shows.
		return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
	}

	@Test
	public void openShowsProviderBlocksWithPromotionsFreightAndTotals() {
		startWith("广州", "101=3", "104:01", "105:N1", "108");
		openCartTab();
		assertTrue(waitFor(() -> shown().contains("花语迷你口红（赠品）")));
		String s = shown();
		// own block: 69*3+129 = 336 reaches gift level 199 and the 200 level of "100 200" (-30)
		assertTrue(s, s.contains("雪颜水润洁面乳 120ml\n69.00\n"));
		assertTrue(s, s.contains("花语丝绒口红(玫瑰红)\n129.00\n"));
		assertTrue(s, s.contains("雪颜洁面旅行装 30ml（赠品）\n"));
		assertTrue(s, s.contains("赠\n满199送小样\n减\n满200减30\n小计：￥306.00\n"));
		// overseas block: 259*0.9 + 158 = 391.10, free freight by promotion 4 although below its 199 limit
		assertTrue(s, s.contains("满199元免运费\n运费：0.00\n折\n满150享9折\n邮\n包邮商品\n小计：￥391.10\n"));
		// Loading keeps the key list and its order unchanged, including the shade and N-suffixed
		// keys.
		assertEquals("101 104:01 105:N1 108", main.getSharedPreferences("cart", 0).getString("productIDList", null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.cart_pay_btn).getVisibility());
		// The badge counts quantities, not rows: 3 + 1 + 1 + 1 = 6.
		assertEquals("6", badge());
	}

	@Test
	public void emptyCartShowsTheEmptyView() {
		startWith("广州");
		openCartTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.empty_cart_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.cart_pay_btn).getVisibility());
	}

	@Test
	public void plusStopsAtStockMinusAtOneAndTotalsFollow() {
		startWith("广州", "109", "111");
		openCartTab();
		View add = main.findViewById(R.id.btnPrdctAdd);
		TextView num = (TextView) main.findViewById(R.id.tvNum);
		for (int i = 0; i < 5; i++) {
			add.performClick();
		}
		// Starting from 1, four clicks reach the stock of 5 and the fifth only shows the toast.
		// The badge becomes 5 + 1 = 6.
		assertEquals("库存只有5件", ShadowToast.getTextOfLatestToast());
		assertEquals("5", num.getText().toString());
		assertEquals(5, main.getSharedPreferences("cart", 0).getInt("109", 0));
		assertEquals("6", badge());
		// 109*5+79 = 624: level 200 (-30)
		assertTrue(shown(), shown().contains("满200减30\n小计：￥594.00\n"));
		View minus = main.findViewById(R.id.btnPrdctRemove);
		// Six clicks from 5 stop at 1. The total 109 + 79 = 188 then only reaches the 100 level,
		// so 188 - 10 = 178.
		for (int i = 0; i < 6; i++) {
			minus.performClick();
		}
		assertEquals("1", num.getText().toString());
		assertEquals("2", badge());
		assertTrue(shown(), shown().contains("满100减10\n小计：￥178.00\n"));
	}

	@Test
	public void editModeShowsDeleteButtonsAndDeleteRemovesTheItem() {
		startWith("广州", "111", "113");
		openCartTab();
		TextView edit = (TextView) main.findViewById(R.id.btnDeleteItem);
		// The delete button is found by the tag "deleteBtn_" plus the product id. It stays
		// INVISIBLE until edit mode starts.
		View delete = main.findViewById(R.id.cart_product_container).findViewWithTag("deleteBtn_113");
		assertEquals(View.INVISIBLE, delete.getVisibility());
		touch(edit);
		assertEquals("完成", edit.getText().toString());
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Deleting hides both the button's row and the row's parent.
		assertEquals(View.GONE, ((View) delete.getParent()).getVisibility());
		assertEquals(View.GONE, ((View) delete.getParent().getParent()).getVisibility());
		assertTrue(waitFor(() -> "已从购物车删除".equals(ShadowToast.getTextOfLatestToast())));
		// The cart kept on the server is looked up by this device id, so the check proves the
		// delete reached it.
		String imei = ((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		assertTrue(waitFor(() -> server.cartOf(imei).equals(Arrays.asList("111"))));
		assertEquals("111", main.getSharedPreferences("cart", 0).getString("productIDList", null));
		assertFalse(shown().contains("Velour"));
		assertTrue(MobclickAgent.reports.toString().contains("delete_cart_item"));
	}

	@Test
	public void payOpensTheOrderWithTotalsAndFreightListsOnce() throws Exception {
		startWith("广州", "101=3", "113");
		openCartTab();
		assertTrue(waitFor(() -> shown().contains("花语迷你口红（赠品）")));
		View pay = main.findViewById(R.id.cart_pay_btn);
		pay.performClick();
		Intent order = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// Pay is disabled right after the click and enabled again later, which the second click
		// below relies on.
		assertFalse(pay.isClickable());
		// own: 207-30 = 177, no freight (99 limit); overseas: 168 < 199, freight 15 online / 20 on delivery
		assertEquals(345f, order.getFloatExtra("totalPrice", 0), 0.001f);
		assertEquals(15f, order.getFloatExtra("onlinePay", 0), 0.001f);
		assertEquals(20f, order.getFloatExtra("arrivalPay", 0), 0.001f);
		// The freight lists hold one entry per provider block in order: own shop first, then
		// overseas.
		assertEquals(Arrays.asList(0f, 15f), order.getSerializableExtra("onlinePayFreightList"));
		assertEquals(Arrays.asList(0f, 20f), order.getSerializableExtra("cadPayFreightList"));
		assertEquals(Arrays.asList(177f, 168f), order.getSerializableExtra("orderPriceList"));
		JSONArray orders = new JSONObject(order.getStringExtra("stringJson")).getJSONObject("map").getJSONArray("orderList");
		JSONArray own = orders.getJSONObject(0).getJSONArray("productList");
		assertEquals(3, own.length()); // 101 and the two gifts at price 0
		assertEquals(3, own.getJSONObject(0).getInt("sum"));
		// Gifts are sent with presentPrice 0.
		assertEquals("0.0", own.getJSONObject(2).getString("presentPrice"));
		assertEquals("满199送小样 满200减30", orders.getJSONObject(0).getString("promotionDescription"));
		assertTrue(waitFor(pay::isClickable));
		pay.performClick();
		Intent again = shadowOf(main).getNextStartedActivity();
		JSONArray own2 = new JSONObject(again.getStringExtra("stringJson")).getJSONObject("map").getJSONArray("orderList")
				.getJSONObject(0).getJSONArray("productList");
		// A second pay still sends three products, so the gifts are not added a second time.
		assertEquals(3, own2.length());
	}

	@Test
	public void pickingARegionFetchesFreightAndReopensTheCart() {
		startWith(null, "111");
		touch(main.findViewById(R.id.categoryBtn));
		// With no saved city, the cart tab opens the province picker in cart mode instead of the
		// cart.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SelectProvinceActivity.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getBooleanExtra("start_from_cart_view", false));
		Intent picked = new Intent().putExtra("provinceName", "上海").putExtra("cityName", "上海").putExtra("districtName", "黄浦区");
		// The picker's reply is delivered by hand, which triggers the freight request and rebuilds
		// the cart.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
		assertTrue(waitFor(() -> shown().contains("小计：￥79.00")));
		// Shanghai: the own shop's limit is 59, so 79 pays no freight
		assertTrue(shown(), shown().contains("上海满59元免运费\n运费：0.00\n"));
		// limit_point_0 is the own shop's limit for the newly picked city.
		assertEquals(59f, main.getSharedPreferences("freight", 0).getFloat("limit_point_0", 0), 0.001f);
	}

	@Test
	public void freightIsChargedStrictlyBelowTheLimit() {
		startWith("广州", "102", "113");
		openCartTab();
		String s = shown();
		// own: 99 is not below its limit 99; overseas: 168 is below 199
		assertTrue(s, s.contains("满99元免运费\n运费：0.00\n小计：￥99.00\n"));
		assertTrue(s, s.contains("满199元免运费\n运费：在线支付￥15.00 / 货到付款￥20.00\n小计：￥168.00\n"));
	}

	@Test
	public void plusRefreshesTheBlocksOneFreightLine() {
		startWith("广州", "113");
		openCartTab();
		main.findViewById(R.id.btnPrdctAdd).performClick();
		// 168*2 = 336 is no longer below the limit 199: the block's one freight line says so
		assertTrue(shown(), shown().contains("满199元免运费\n当前运费：0.00\n小计：￥336.00\n"));
	}

	@Test
	public void itemsShowWithoutFreightRules() {
		startWith("广州", "111");
		// The freight rules are cleared after startWith has waited for them and before the tab
		// opens, so the cart is built without any.
		main.getSharedPreferences("freight", 0).edit().clear().commit();
		openCartTab();
		assertTrue(shown(), shown().contains("花语玫瑰身体乳 200ml\n79.00\n运费：0.00\n小计：￥79.00\n"));
	}

	@Test
	public void aFailedRequestKeepsTheCart() {
		startWith("广州", "111");
		// With the server stopped, the tab shows the empty view, but the stored key list is kept
		// for a later attempt.
		server.stop();
		openCartTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.empty_cart_view).getVisibility());
		assertEquals("111", main.getSharedPreferences("cart", 0).getString("productIDList", null));
	}

	@Test
	public void twoShadesOfOneProductStaySeparate() {
		startWith("广州", "104:01", "104:02=2");
		openCartTab();
		String s = shown();
		// 129*3 = 387: gift level 199 and the 200 level (-30)
		assertTrue(s, s.contains("花语丝绒口红(玫瑰红)\n129.00\n"));
		// Each shade keeps its own row and quantity, even though both share product 104.
		assertTrue(s, s.contains("2\n+\n花语丝绒口红(珊瑚橘)\n129.00\n"));
		assertTrue(s, s.contains("满200减30\n小计：￥357.00\n"));
	}

	@Test
	public void promotionTwelveCountsOnlyForItsOwnItems() {
		startWith("广州", "115");
		openCartTab();
		String s = shown();
		// 115 belongs to promotion 12 only, not to 1 (gift) or 2 (9折): 200-20
		assertFalse(s, s.contains("满199送小样"));
		assertFalse(s, s.contains("满150享9折"));
		assertTrue(s, s.contains("满150减20\n小计：￥180.00\n"));
	}

	@Test
	public void anItemWithoutImagesIsStillOrdered() throws Exception {
		startWith("广州", "115", "111");
		openCartTab();
		main.findViewById(R.id.cart_pay_btn).performClick();
		Intent order = shadowOf(main).getNextStartedActivity();
		JSONArray own = new JSONObject(order.getStringExtra("stringJson")).getJSONObject("map").getJSONArray("orderList")
				.getJSONObject(0).getJSONArray("productList");
		assertEquals(2, own.length());
		assertEquals("115", own.getJSONObject(0).getString("productID"));
		// A product with no images is sent with an empty imageURL_1 instead of being dropped.
		assertEquals("", own.getJSONObject(0).getString("imageURL_1"));
	}
}
