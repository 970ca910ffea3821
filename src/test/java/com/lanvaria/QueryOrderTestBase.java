/*
 * Shared setup for the order-history tests. place creates orders on the ShopServer with the same
 * SubmitOrder POST the app makes. openHistory reaches QueryOrderActivity through MainActivity's
 * order tab, and the static helpers read views by id. The three fields are set by openHistory and
 * stay null until it runs, so summary and card work only after that call.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.util.HttpUtil;

/** Order history tests: orders are placed on the stand-in as checkout does, the history is opened from MainActivity's order tab. */
public abstract class QueryOrderTestBase extends ShopTestBase {

	protected MainActivity main;
	/**
	 * Kept so that the history's result can be delivered back to main under the intent that
	 * started it.
	 */
	protected Intent historyIntent;
	protected QueryOrderActivity history;

	/** POSTs SubmitOrder as SubmitOrderTask does (IMEI as the app reads it), returns the new order's id. */
	protected String place(String provider, String productId, int sum, String price, int paymentType) {
		ArrayList<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		// One provider with one product and an expressFee of 10, which the history adds to the
		// goods total.
		p.add(new BasicNameValuePair("order", "{\"map\":{\"orderList\":[{\"provider\":\"" + provider + "\",\"productList\":[{\"productID\":\""
				+ productId + "\",\"sum\":" + sum + ",\"presentPrice\":\"" + price + "\"}],\"expressFee\":10}]}}"));
		// The IMEI comes from TelephonyManager as the app reads it, so these orders belong to the
		// device the history asks about.
		p.add(new BasicNameValuePair("IMEI", imei()));
		String[][] fields = {{"userName", "王小丽"}, {"phoneNumber", "13800000000"}, {"address_province", "浙江省"}, {"address_city", "杭州市"},
				{"address_district", "西湖区"}, {"address_detail", "文三路1号"}, {"paymentType", "" + paymentType}};
		for (String[] f : fields) p.add(new BasicNameValuePair(f[0], f[1]));
		// Takes the port from the shop.port property, default 18080, the same one ShopTestBase
		// starts the server on.
		String reply = HttpUtil.httpPost("http://localhost:" + Integer.getInteger("shop.port", 18080) + "/app/SubmitOrder", p);
		// Keeps the first id in orderIDList. A reply without one matches nothing and comes back
		// whole.
		return reply.replaceAll(".*\"orderIDList\":\\[\"(\\d+)\".*", "$1");
	}

	protected static String imei() {
		return ((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	/** Starts the app, touches the order tab and opens the history it starts (request 3); waits for the list. */
	protected void openHistory() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The order tab reacts to a touch-down, so a click alone would not open the history.
		touch(main.findViewById(R.id.orderBtn), MotionEvent.ACTION_DOWN);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(QueryOrderActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(3, started.requestCode);
		historyIntent = started.intent;
		// Built from the very intent that MainActivity recorded, extras included.
		history = Robolectric.buildActivity(QueryOrderActivity.class, historyIntent).setup().get();
		// Returns once the loading view is no longer VISIBLE, after about 10 s at most.
		assertTrue(waitFor(() -> history.findViewById(R.id.order_loading).getVisibility() != View.VISIBLE));
	}

	/** The summary (tagged with the order id) of an order in the list. */
	protected View summary(String orderId) {
		// Returns null if no order with that id is listed, and card then throws.
		return history.orderContainer.findViewWithTag(orderId);
	}

	protected View card(String orderId) {
		return (View) summary(orderId).getParent();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static boolean shown(View parent, int id) {
		// INVISIBLE and GONE both count as not shown.
		return parent.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected static boolean loaded(View parent, int id) {
		// Polls through waitFor until the image has a drawable, and returns false after the time
		// limit.
		return waitFor(() -> ((ImageView) parent.findViewById(id)).getDrawable() != null);
	}

	protected static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// Sends a single event at (1,1) whose down time equals its event time, with no matching up
		// event.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
	}
}
