/*
 * Drives OrderActivity through checkout in Robolectric, opening it with the extras from cartIntent
 * and often writing a delivery address first with saveAddress. The static helpers press views with
 * raw touch events, pick from the pay popup, read the latest alert dialog as title:message and
 * drain started intents; PayResultTest reuses open, choose, saveAddress and dialog. Tests that
 * submit an order wait on the shop server held in server and read back what it stored per device
 * id. A test that stops that server starts one again on the same port.
 */
package com.lanvaria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import shopstub.ShopServer;

/** Checkout: OrderActivity opened with the extras the cart's pay button puts. */
public class OrderCheckoutTest extends ShopTestBase {

	/**
	 * Two orders, one priced 128.0 with express fee 0 and one priced 233.1 with express fee 15;
	 * 128.0 + 233.1 gives the 361.10 goods total the extras carry.
	 */
	static final String ORDER_JSON = "{\"map\":{\"orderList\":["
			+ "{\"provider\":\"兰瓦利亚自营\",\"productList\":[{\"presentPrice\":\"69.00\",\"sum\":2,\"productName\":\"洁面乳\",\"propID\":\"\",\"productID\":\"101\"}],\"orderPrice\":\"128.0\",\"expressFee\":0},"
			+ "{\"provider\":\"花漾海外仓\",\"productList\":[{\"presentPrice\":\"259.00\",\"sum\":1,\"productName\":\"粉底液\",\"propID\":\"N1\",\"productID\":\"105\"}],\"orderPrice\":\"233.1\",\"expressFee\":15}]}}";

	/** As CheckoutClickListener puts them: 2 orders, 361.10 in goods, freight 15 online / 20 cash on delivery. */
	static Intent cartIntent() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
		i.putExtra("stringJson", ORDER_JSON);
		i.putExtra("totalPrice", 361.1f);
		i.putExtra("onlinePay", 15f);
		i.putExtra("arrivalPay", 20f);
		// Freight per order, in orderList order: nothing for the first order and all of the 15 or
		// 20 for the second, so each total equals the second order's share.
		i.putExtra("onlinePayFreightList", new ArrayList<Float>(Arrays.asList(0f, 15f)));
		i.putExtra("cadPayFreightList", new ArrayList<Float>(Arrays.asList(0f, 20f)));
		// the cart reaches 233.10 as 259 at the rate 0.9, a float a little below it
		i.putExtra("orderPriceList", new ArrayList<Float>(Arrays.asList(128f, 259f * 0.9f)));
		return i;
	}

	/**
	 * Fills the preferences that OrderActivity reads its address fields from at creation, so tests
	 * call it before open and reopen an activity that is already up.
	 */
	static void saveAddress() {
		RuntimeEnvironment.getApplication().getSharedPreferences("OrderActivity", 0).edit().putString("userName", "李雷")
				.putString("phoneNum", "13900001111").putString("provinceName", "上海市").putString("cityName", "上海市")
				.putString("districtName", "徐汇区").putString("detailAddr", "漕溪北路1号").commit();
	}

	/**
	 * setup runs create, start, resume and visible, so the views and the pay popup's anchor exist
	 * before any press.
	 */
	static OrderActivity open() {
		return Robolectric.buildActivity(OrderActivity.class, cartIntent()).setup().get();
	}

	/**
	 * A down and an up at point (1,1) with the same timestamp, so views that act in a touch
	 * listener respond, which performClick would not trigger.
	 */
	static void press(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static String text(OrderActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks an online pay type from the pay button's popup (1..4). */
	static void choose(OrderActivity a, int option) {
		// Option n maps to ids[n - 1], so a value outside 1..4 throws
		// ArrayIndexOutOfBoundsException.
		press(a.findViewById(R.id.payButtonOne));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		int[] ids = { R.id.popupOptionOne, R.id.popupOptionTwo, R.id.popupOptionThree, R.id.popupOptionFour };
		popup.getContentView().findViewById(ids[option - 1]).performClick();
		// The option's click handler must also dismiss the popup.
		assertFalse(popup.isShowing());
	}

	/**
	 * Null when no dialog was shown or the latest one is closed; otherwise title and message
	 * joined by a colon, the form the assertions compare against.
	 */
	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : shadowOf(d).getTitle() + ":" + shadowOf(d).getMessage();
	}

	/**
	 * Idling the main looper runs work that the positive button posts, such as starting the next
	 * activity, before the caller checks lastStarted.
	 */
	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static Intent lastStarted() {
		Intent last = null;
		// Drains the queue of started activities and keeps only the last, so earlier starts are
		// consumed; gives null when nothing was started.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) last = i;
		return last;
	}

	@Test
	public void showsTheOrderAndTheSavedAddress() {
		saveAddress();
		OrderActivity a = open();
		assertEquals("商品总价：￥361.10", text(a, R.id.totalPrice));
		assertEquals("上海市/上海市/徐汇区", text(a, R.id.region));
		assertEquals("李雷", text(a, R.id.userName));
		assertEquals("13900001111", text(a, R.id.phoneNum));
		assertEquals("漕溪北路1号", text(a, R.id.address));
		// no pay type chosen yet: no freight line
		assertEquals(View.GONE, a.findViewById(R.id.totalPayPrice).getVisibility());
		// Tapping the region row starts the province picker for a result.
		press(a.findViewById(R.id.region));
		assertEquals(SelectProvinceActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void payTypesSetFreightTotalsAndImages() {
		OrderActivity a = open();
		// Option 2 sets the online type whose label is asserted, and its freight is the onlinePay
		// extra: 361.10 + 15 = 376.10.
		choose(a, 2);
		assertEquals("在线支付（网页）", text(a, R.id.payButtonOne));
		assertEquals("运费：￥15.00", text(a, R.id.onlinePrice));
		assertEquals("应付总额：￥376.10", text(a, R.id.totalPayPrice));
		// Cash on delivery swaps in the arrivalPay freight: 361.10 + 20 = 381.10.
		press(a.findViewById(R.id.payButtonTwo));
		assertEquals("运费：￥20.00", text(a, R.id.onlinePrice));
		assertEquals("应付总额：￥381.10", text(a, R.id.totalPayPrice));
		// cash on delivery checks the second button, as onCreate shows it
		assertEquals(R.drawable.onlineunselected, shadowOf(a.findViewById(R.id.payButtonOne).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.onlineselected, shadowOf(a.findViewById(R.id.payButtonTwo).getBackground()).getCreatedFromResId());
		// Back with cash on delivery chosen stores paymentType 0 and finishes the activity.
		a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, a.getSharedPreferences("OrderActivity", 0).getInt("paymentType", -1));
		assertTrue(a.isFinishing());
	}

	/**
	 * Enters a card code, presses submit and waits until the progress view is no longer visible,
	 * so the server's answer has been applied.
	 */
	void check(OrderActivity a, String code) {
		((EditText) a.findViewById(R.id.priceInput)).setText(code);
		press(a.findViewById(R.id.submitButton));
		waitFor(() -> a.findViewById(R.id.orderProgress).getVisibility() != View.VISIBLE);
	}

	@Test
	public void discountCards() {
		OrderActivity a = open();
		choose(a, 1);
		// An empty code shows no toast.
		check(a, "");
		assertNull(ShadowToast.getTextOfLatestToast());
		// An unknown card leaves the total at 376.10, which is goods plus the online freight of 15
		// from option 1.
		check(a, "123");
		assertEquals("优惠券123无效", ShadowToast.getTextOfLatestToast());
		assertEquals("应付总额：￥376.10", text(a, R.id.totalPayPrice));
		assertTrue(a.priceInput.isClickable()); // the input takes another card, and so does the button below
		// type 1: an amount off the first order
		check(a, "8820");
		// Card 8820 takes 20.00 off: 376.10 - 20 = 356.10, and the first order drops from 128 to
		// 108; the code is also written into orderJson for submission.
		assertEquals("应付总额：￥356.10", text(a, R.id.totalPayPrice));
		assertTrue(text(a, R.id.arrivalLabel).endsWith("-20.00"));
		assertEquals(108f, a.orderPrices.get(0), 0.001f);
		assertTrue(a.orderJson.contains("\"discountCardSN\":\"8820\""));
		// type 2: a rate on every order
		OrderActivity b = open();
		choose(b, 1);
		check(b, "9595");
		// The rate applies to goods only, with freight added afterwards: 361.1 × 0.95 + 15,
		// formatted as the screen does; order two becomes 233.1 × 0.95.
		assertEquals("应付总额：￥" + OrderActivity.formatTwoDecimals(361.1f * 0.95f + 15f), text(b, R.id.totalPayPrice));
		assertEquals(233.1f * 0.95f, b.orderPrices.get(1), 0.001f);
	}

	@Test
	public void agreementDialog() {
		OrderActivity a = open();
		// The agreement link opens a dialog titled with the agreement string.
		a.findViewById(R.id.agreement).performClick();
		assertTrue(dialog().startsWith(a.getString(R.string.agreementTitle) + ":"));
	}

	/**
	 * Sets one field, taps the order button and expects the prompt dialog carrying the given
	 * message.
	 */
	void submitWith(OrderActivity a, int field, String value, String message) {
		((EditText) a.findViewById(field)).setText(value);
		a.findViewById(R.id.orderButton).performClick();
		assertEquals("提示:" + message, dialog());
	}

	@Test
	public void incompleteFormsShowTheirMessage() {
		OrderActivity a = open();
		submitWith(a, R.id.userName, "李雷", "请选择支付方式"); // first a pay type, then the last check that fails
		choose(a, 1);
		// With a type chosen, the assertions follow the last failing check in the order name,
		// phone, region, detail address; region and detail address are both missing here, and
		// detail address is reported.
		submitWith(a, R.id.userName, "李雷", "请输入详细街道地址");
		// With the detail address filled in, the missing region is reported.
		submitWith(a, R.id.address, "漕溪北路1号", "您还没有选择地址");
		saveAddress();
		// Reopened after saveAddress so the form starts filled; a 7-digit phone is rejected, and
		// it is still reported after the name is cleared because phone is checked after name.
		a = open();
		submitWith(a, R.id.phoneNum, "1390000", "请输入11位手机号");
		submitWith(a, R.id.userName, "", "请输入11位手机号");
		submitWith(a, R.id.phoneNum, "13900001111", "请输入收货人姓名");
		// None of these submits reached the server.
		assertEquals(0, server.ordersOf(imei(a)).size());
	}

	/**
	 * The device id the server files orders under.
	 */
	static String imei(OrderActivity a) {
		return ((android.telephony.TelephonyManager) a.getSystemService("phone")).getDeviceId();
	}

	@Test
	public void cashOnDeliveryPlacesTheOrdersAndClearsTheCart() {
		saveAddress();
		// Cart keys are a product id or id:propID and match the two orders' products; placing the
		// orders must empty this list.
		RuntimeEnvironment.getApplication().getSharedPreferences("cart", 0).edit().putString("productIDList", "101 105:N1").commit();
		OrderActivity a = open();
		press(a.findViewById(R.id.payButtonTwo));
		((EditText) a.findViewById(R.id.message)).setText("周末送货");
		a.findViewById(R.id.orderButton).performClick();
		assertTrue(waitFor(() -> dialog() != null && dialog().startsWith("恭喜您")));
		assertEquals("恭喜您:" + a.getString(R.string.order_success), dialog());
		List<Map<String, Object>> orders = server.ordersOf(imei(a));
		assertEquals(2, orders.size());
		assertEquals("128.0", orders.get(0).get("orderPrice"));
		// The second order's stored price includes its freight, 233.1 + 20 = 253.1, while the
		// first has none and stays 128.0.
		assertEquals("253.1", orders.get(1).get("orderPrice"));
		// paymentType 0 is cash on delivery, the same value the back-key test stores.
		assertEquals(0, orders.get(1).get("paymentType"));
		assertEquals("周末送货", orders.get(0).get("userMessage"));
		assertEquals("", a.getSharedPreferences("cart", 0).getString("productIDList", null));
		ok();
		Intent main = lastStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(0x7f07008d, main.getIntExtra("currentBtnId", -1));
	}

	@Test
	public void clientPayIsNotPaid() {
		saveAddress();
		OrderActivity a = open();
		// Option 1 goes through the secure-pay service; here it ends unpaid in the result dialog,
		// and the server keeps the order in its unpaid status.
		choose(a, 1);
		a.findViewById(R.id.orderButton).performClick();
		assertTrue(waitFor(() -> dialog() != null && dialog().startsWith(a.getString(R.string.pay_result_title))));
		assertEquals(a.getString(R.string.pay_result_title) + ":" + a.getString(R.string.pay_result_unpaid), dialog());
		assertEquals("待付款", server.ordersOf(imei(a)).get(0).get("status"));
		// Confirming returns to MainActivity and finishes checkout.
		ok();
		assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void webPayOpensThePayPageWhichAnswersUnpaid() throws Exception {
		saveAddress();
		OrderActivity a = open();
		// Option 4 is web pay, which reaches OnlinePay as type 2.
		choose(a, 4);
		// a first submit fails (no server); the second must not add the prices twice
		server.stop();
		a.findViewById(R.id.orderButton).performClick();
		assertTrue(waitFor(() -> dialog() != null && dialog().startsWith("提示:")));
		// A connection failure shows the network-unavailable prompt.
		assertEquals("提示:" + a.getString(R.string.network_not_available), dialog());
		// The new server must listen on the same port the app posts to.
		server = ShopServer.start(Integer.getInteger("shop.port", 18080));
		a.findViewById(R.id.orderButton).performClick();
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
		Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(OnlinePay.class.getName(), pay.getComponent().getClassName());
		// 361.1 + 15 online freight = 376.1, unchanged after the failed first try.
		assertEquals(376.1f, pay.getFloatExtra("orderPrice", 0), 0.001f);
		assertEquals(2, pay.getIntExtra("type", 0));
		List<Map<String, Object>> orders = server.ordersOf(imei(a));
		// The server's order ids, in order, joined by an underscore.
		assertEquals(orders.get(0).get("id") + "_" + orders.get(1).get("id"), pay.getStringExtra("orderIDs"));
		OnlinePay page = Robolectric.buildActivity(OnlinePay.class, pay).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webv_online_pay);
		// The URL loaded on create; the next steps check that it stays the loaded one.
		String url = shadowOf(web).getLastLoadedUrl();
		// a link to another site is not loaded in the page that can call OnlinePay
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/pay");
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The page served at that URL calls getOnlinePayResult with fail, which the next line
		// calls directly.
		assertTrue(com.lanvaria.util.HttpUtil.httpGet(url).contains("OnlinePay.getOnlinePayResult(\"fail\")"));
		page.getOnlinePayResult("fail"); // what the page's script calls
		// Hands OnlinePay's result back to OrderActivity, which shows the pay-result dialog for
		// failure.
		shadowOf(a).receiveResult(pay, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals("支付结果:" + a.getString(R.string.pay_fail), dialog());
	}

	@Test
	public void aBusyServerOnSubmitIsShown() throws Exception {
		saveAddress();
		OrderActivity a = open();
		choose(a, 2);
		// The busy server takes the same port, so the app's request reaches it.
		int port = Integer.getInteger("shop.port", 18080);
		server.stop();
		com.sun.net.httpserver.HttpServer busy = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(port), 0);
		// Every request gets status 503 and no body.
		busy.createContext("/", ex -> { ex.sendResponseHeaders(503, -1); ex.close(); });
		busy.start();
		// finally restores the shop server even when the wait fails, so the test leaves a working
		// server behind.
		try {
			a.findViewById(R.id.orderButton).performClick();
			assertTrue(waitFor(() -> dialog() != null));
		} finally {
			busy.stop(0);
			server = ShopServer.start(port);
		}
		// After a failed submit the loading overlay hides and the order button takes clicks again.
		assertEquals("提示:提交失败，请您重新提交", dialog());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.loadingContainer).getVisibility());
		assertTrue(a.orderButton.isClickable());
	}
}
