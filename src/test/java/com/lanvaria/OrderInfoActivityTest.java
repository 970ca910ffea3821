/*
 * Places orders on the shop server, opens the order history and taps an order's card to open
 * OrderInfoActivity for a result. The tests check the fields it shows, its express info page, and
 * how closing it reaches back to the history screen. open keeps the started intent in opened so a
 * test can return OrderInfoActivity's result to history through receiveResult.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

/** An order's details, its express info, and closing them. */
public class OrderInfoActivityTest extends QueryOrderTestBase {

	/**
	 * Intent and request code of the last details screen started from history.
	 */
	private ShadowActivity.IntentForResult opened;

	/**
	 * A down then an up on the card starts the details screen with request code 1, and the
	 * activity is built from that same intent.
	 */
	private OrderInfoActivity open(String orderId) {
		touch(card(orderId), MotionEvent.ACTION_DOWN);
		touch(card(orderId), MotionEvent.ACTION_UP);
		opened = shadowOf(history).getNextStartedActivityForResult();
		assertEquals(OrderInfoActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(1, opened.requestCode);
		return Robolectric.buildActivity(OrderInfoActivity.class, opened.intent).setup().get();
	}

	@Test
	public void tappingAnOrderShowsItsFieldsAndExpressInfo() {
		String order = place("兰瓦利亚自营", "101", 2, "69", 0);
		// Marked delivered, so the details show the express company and trace.
		server.delivered(order);
		openHistory();
		OrderInfoActivity info = open(order);
		View page = info.getWindow().getDecorView();
		assertEquals("订单号：" + order, text(page, R.id.id));
		assertEquals("订单流水号：" + server.ordersOf(imei()).get(0).get("orderSN"), text(page, R.id.order_sn));
		assertEquals("下单时间：" + server.ordersOf(imei()).get(0).get("submitTime"), text(page, R.id.date));
		assertEquals("收货人：王小丽", text(page, R.id.name));
		assertEquals("联系电话：13800000000", text(page, R.id.phone));
		assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(page, R.id.address));
		assertEquals("快递公司：顺丰速运", text(page, R.id.express_info));
		assertFalse(shown(page, R.id.payment_status));
		assertTrue(MobclickAgent.reports.contains("event:umeng_enter_order_info_page"));

		// Express info loads asynchronously; the web view turns visible once the trace arrives,
		// and the progress view hides.
		info.findViewById(R.id.show_exp_info).performClick();
		WebView web = (WebView) info.findViewById(R.id.web);
		assertTrue(waitFor(() -> web.getVisibility() == View.VISIBLE));
		assertFalse(shown(page, R.id.prgs));
		assertTrue(shadowOf(web).getLastLoadData().data.contains("承运：顺丰速运　状态：已签收"));

		// Closing sets needFinish to false, so history stays open after it receives the result.
		info.findViewById(R.id.close_button).performClick();
		assertTrue(info.isFinishing());
		assertFalse(shadowOf(info).getResultIntent().getBooleanExtra("needFinish", true));
		shadowOf(history).receiveResult(opened.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertFalse(history.isFinishing());
	}

	@Test
	public void aPaidOnlineOrderShowsItNeedsNoPayment() {
		// The last argument 1 places online-pay orders; only the one marked paid shows the payment
		// status line.
		String paid = place("兰瓦利亚自营", "101", 1, "69", 1);
		String unpaid = place("兰瓦利亚自营", "102", 1, "99", 1);
		server.paid(paid);
		openHistory();
		assertTrue(shown(open(paid).getWindow().getDecorView(), R.id.payment_status));
		assertFalse(shown(open(unpaid).getWindow().getDecorView(), R.id.payment_status));
	}

	@Test
	public void aTouchOutsideClosesDetailsAndHistory() {
		String order = place("兰瓦利亚自营", "101", 1, "69", 0);
		openHistory();
		OrderInfoActivity info = open(order);
		// With the server stopped the express request fails: the progress view hides and the web
		// view stays hidden.
		server.stop();
		info.findViewById(R.id.show_exp_info).performClick();
		assertTrue(waitFor(() -> !shown(info.getWindow().getDecorView(), R.id.prgs)));
		assertFalse(shown(info.getWindow().getDecorView(), R.id.web));

		// A touch outside the window finishes the details screen, and its result makes history
		// finish too.
		info.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 10, 10, 0));
		assertTrue(info.isFinishing());
		shadowOf(history).receiveResult(opened.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertTrue(history.isFinishing());
	}
}
