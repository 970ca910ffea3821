/*
 * Drives QueryOrderActivity against the ShopServer that ShopTestBase starts. Each test places
 * orders over HTTP with place and may mark them paid or delivered on the server. It then calls
 * openHistory, which starts MainActivity, touches its order tab and waits for the list to load.
 * Assertions reach an order's views through summary and card, which find them by the order id used
 * as a view tag. Server state is set before openHistory because the list shows what the server
 * held when it loaded; the refusal test changes it afterwards so that the delete meets a server
 * that says no.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;

/** The order history, its edit toggle and delete, paying an unpaid order, leaving. */
public class QueryOrderHistoryTest extends QueryOrderTestBase {

	@Test
	public void listsEachOrderWithItsGoodsAndPayStatus() {
		// paymentType 0 gives the cash-on-delivery order and 1 an online-payment order, which the
		// list shows as unpaid until server.paid marks it on the server.
		String cash = place("兰瓦利亚自营", "101", 2, "69", 0);
		String unpaid = place("花漾海外仓", "105", 1, "259", 1);
		String paid = place("兰瓦利亚自营", "102", 1, "99", 1);
		server.paid(paid);
		openHistory();
		// Each placed order gets its own card, even the two from the same provider.
		assertEquals(3, history.orderContainer.getChildCount());
		// The card is the summary's parent, and its child 0 is the row of the order's single
		// product.
		View goods = ((android.view.ViewGroup) card(cash)).getChildAt(0);
		assertEquals("雪颜水润洁面乳 120ml", text(goods, R.id.goods_name));
		assertEquals("￥69.0", text(goods, R.id.goods_price));
		assertEquals("数量：2", text(goods, R.id.goods_count));
		assertTrue(loaded(goods, R.id.goods_image));
		View s = summary(cash);
		assertTrue(loaded(s, R.id.order_logo));
		assertEquals("商品数量：2", text(s, R.id.order_goods_count));
		// 148.0 is the goods total plus the expressFee of 10 that place always sends: 2 × 69 + 10.
		assertEquals("订单金额：￥148.0", text(s, R.id.order_price));
		// The time is checked by pattern as yyyy-MM-dd HH:mm:ss, because the server sets it.
		assertTrue(text(s, R.id.order_date).matches("下单时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// the flags of the reply: paymentType and outTradeNo decide the status, the pay button and the notice
		assertEquals("付款状态：货到付款", text(s, R.id.order_pay_status));
		assertEquals("付款状态：未付款", text(summary(unpaid), R.id.order_pay_status));
		assertEquals("付款状态：已付款", text(summary(paid), R.id.order_pay_status));
		// Only the unpaid online order offers payment with its notice; the paid and the
		// cash-on-delivery orders show neither, and outside edit mode no delete button shows.
		assertTrue(shown(summary(unpaid), R.id.order_online_pay) && shown(summary(unpaid), R.id.order_pay_notice));
		assertFalse(shown(summary(paid), R.id.order_online_pay) || shown(summary(paid), R.id.order_pay_notice));
		assertFalse(shown(s, R.id.order_online_pay) || shown(s, R.id.order_cancel));
		// The arrow shows on the paid order but not on the unpaid one.
		assertFalse(shown(summary(unpaid), R.id.order_arrow));
		assertTrue(shown(summary(paid), R.id.order_arrow));
		// Opening the activity reports a resume under the name QueryOrderActivity.
		assertTrue(MobclickAgent.reports.contains("resume:QueryOrderActivity"));
	}

	@Test
	public void noOrdersShowsTheEmptyView() {
		openHistory();
		// The empty view lies outside orderContainer, so it is looked up from the window's decor
		// view.
		assertTrue(shown(history.getWindow().getDecorView(), R.id.order_empty));
		assertEquals(0, history.orderContainer.getChildCount());
	}

	@Test
	public void editShowsDeleteOnDeletableOrdersAndDeleteRemovesTheOrder() {
		String kept = place("兰瓦利亚自营", "101", 1, "69", 0);
		String unpaid = place("兰瓦利亚自营", "102", 1, "99", 1);
		String shipped = place("兰瓦利亚自营", "103", 1, "329", 0);
		// A delivered order becomes one the history may not delete.
		server.delivered(shipped);
		openHistory();
		Button toggle = (Button) history.findViewById(R.id.order_cancel);
		// The edit toggle reacts to a touch-down rather than a click, so ACTION_DOWN is dispatched
		// and its label turns to 完成.
		touch(toggle, MotionEvent.ACTION_DOWN);
		assertEquals("完成", toggle.getText().toString());
		assertTrue(shown(summary(kept), R.id.order_cancel) && shown(summary(unpaid), R.id.order_cancel));
		// In edit mode the pay button gives way to the delete button.
		assertFalse(shown(summary(unpaid), R.id.order_online_pay));
		assertFalse(shown(summary(shipped), R.id.order_cancel));
		// An order that cannot be deleted shows a notice in place of the delete button.
		assertEquals("该订单不能删除", text(summary(shipped), R.id.order_notice));
		assertTrue(shown(summary(shipped), R.id.order_notice));

		// A delete first shows the card's spinner. Once the server agrees, it hides the card with
		// GONE rather than removing it and toasts the order id.
		summary(unpaid).findViewById(R.id.order_cancel).performClick();
		assertTrue(shown(summary(unpaid), R.id.cancel_spinny));
		assertTrue(waitFor(() -> card(unpaid).getVisibility() == View.GONE));
		assertEquals("订单" + unpaid + "已取消", ShadowToast.getTextOfLatestToast());
		// The server itself now holds two orders for this device's IMEI.
		assertEquals(2, server.ordersOf(imei()).size());
		assertTrue(MobclickAgent.reports.contains("event:umeng_del_order"));

		// A second touch-down leaves edit mode and hides the delete buttons and notices again.
		touch(toggle, MotionEvent.ACTION_DOWN);
		assertEquals("编辑", toggle.getText().toString());
		assertFalse(shown(summary(kept), R.id.order_cancel) || shown(summary(shipped), R.id.order_notice));
	}

	@Test
	public void aRefusedOrFailedDeleteKeepsTheOrderAndTellsWhy() {
		String order = place("兰瓦利亚自营", "101", 1, "69", 0);
		String other = place("兰瓦利亚自营", "102", 1, "99", 0);
		openHistory();
		// Edit mode is entered while the order still shows as deletable.
		touch(history.findViewById(R.id.order_cancel), MotionEvent.ACTION_DOWN);
		server.delivered(order); // shipped while the list was open
		summary(order).findViewById(R.id.order_cancel).performClick();
		// The refusal arrives as a toast after the server round trip.
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("订单" + order + "已发货，不能取消", ShadowToast.getTextOfLatestToast());
		// After a refusal the delete button is back, the spinner is gone and the card stays
		// visible.
		assertTrue(shown(summary(order), R.id.order_cancel));
		assertFalse(shown(summary(order), R.id.cancel_spinny));
		assertEquals(View.VISIBLE, card(order).getVisibility());

		// With the server stopped the delete fails on the network. Resetting the toasts lets
		// waitFor see only the new one.
		server.stop();
		ShadowToast.reset();
		summary(other).findViewById(R.id.order_cancel).performClick();
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		// A failed request shows the network_not_available string instead of a reason from the
		// server.
		assertEquals(history.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
		assertTrue(shown(summary(other), R.id.order_cancel));
	}

	@Test
	public void payingAnUnpaidOrderOpensOnlinePayAndShowsItsResult() {
		String unpaid = place("花漾海外仓", "105", 1, "259", 1);
		openHistory();
		// Each popup option maps to the type passed to OnlinePay: the first button to 1, the
		// second to 3 and the third to 2.
		int[] options = {R.id.first_button, R.id.second_button, R.id.third_button};
		int[] types = {1, 3, 2};
		for (int i = 0; i < options.length; i++) {
			summary(unpaid).findViewById(R.id.order_online_pay).performClick();
			// The pay button opens a PopupWindow, which the application's shadow records as the
			// latest one.
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			popup.getContentView().findViewById(options[i]).performClick();
			assertFalse(popup.isShowing());
			ShadowActivity.IntentForResult pay = shadowOf(history).getNextStartedActivityForResult();
			assertEquals(OnlinePay.class.getName(), pay.intent.getComponent().getClassName());
			// OnlinePay is started for result with request code 3 and the order id as orderIDs.
			assertEquals(3, pay.requestCode);
			assertEquals(unpaid, pay.intent.getStringExtra("orderIDs"));
			// orderPrice includes the express fee: 259 + 10 = 269.
			assertEquals(269.0f, pay.intent.getFloatExtra("orderPrice", 0), 0.001f);
			assertEquals(types[i], pay.intent.getIntExtra("type", 0));
			// the pay stand-in answers unpaid: OnlinePay returns "fail" on back
			OnlinePay page = Robolectric.buildActivity(OnlinePay.class, pay.intent).setup().get();
			page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Hands OnlinePay's result back to the history, which answers with the failure dialog.
			shadowOf(history).receiveResult(pay.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
			AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(history.getString(R.string.soybase_pay_failure), shadowOf(result).getMessage().toString());
			result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling the looper lets the dialog's dismissal run before isShowing is checked.
			ShadowLooper.idleMainLooper();
			assertFalse(result.isShowing());
			// Clears the recorded starts so the next round reads the activity it starts, not this
			// one.
			shadowOf(history).clearNextStartedActivities();
		}
		// a paid result (set here, by the test) leads back to MainActivity's order tab
		shadowOf(history).receiveResult(new Intent(history, OnlinePay.class), Activity.RESULT_OK, new Intent().putExtra("WapPayResult", "success"));
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(history.getString(R.string.soybase_pay_success), shadowOf(result).getMessage().toString());
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// OK on the success dialog starts MainActivity with currentBtnId set to the order tab's
		// id.
		Intent home = shadowOf(history).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(R.id.orderBtn, home.getIntExtra("currentBtnId", -1));
	}

	@Test
	public void backAsksFirstAndOkEndsTheAppThroughMainActivity() {
		openHistory();
		// other keys are left to the system (volume)
		assertFalse(history.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		// Back asks for confirmation instead of finishing.
		history.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗?", shadowOf(ask).getMessage().toString());
		// Cancel closes the dialog and leaves the history running.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing() || history.isFinishing());

		history.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(history.isFinishing());
		// The history's result is routed to main under the intent that started it, and main then
		// finishes too, so OK ends the whole app.
		shadowOf(main).receiveResult(historyIntent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
		assertTrue(main.isFinishing());
	}
}
