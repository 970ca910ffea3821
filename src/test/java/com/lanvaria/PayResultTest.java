/*
 * Checks how OrderActivity turns the secure-pay service's result string into a dialog. One test
 * runs a real checkout with the service shadowed to report payment; the others post result strings
 * straight to payHandler. Further tests open OrderResultActivity for each pair of outcome and
 * payment type, and SelectAcceptionTimeActivity, checking texts, the cart preference, and what
 * each button starts or returns. Checkout setup comes from OrderCheckoutTest's static helpers.
 */
package com.lanvaria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.SecurePayService;

/** The secure-pay result rules, OrderResultActivity and SelectAcceptionTimeActivity. */
public class PayResultTest extends ShopTestBase {

	/** The secure-pay app as it answers when the buyer pays: the trade echoed with success="true". */
	@Implements(SecurePayService.class)
	public static class PaidSecurePayService {
		/**
		 * Replaces the static pay call: it returns status 9000 with the given order info and
		 * success set to true, so the signature the app put in orderInfo comes back and the paid
		 * dialog follows.
		 */
		@Implementation
		public static String pay(String orderInfo) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
	}

	/**
	 * instrumentedPackages lets Robolectric apply the shadow to the service class in that package.
	 */
	@Test
	@Config(shadows = PaidSecurePayService.class, instrumentedPackages = "com.alipay.android.app")
	public void clientPayPaid() {
		OrderCheckoutTest.saveAddress();
		OrderActivity a = OrderCheckoutTest.open();
		OrderCheckoutTest.choose(a, 1);
		a.findViewById(R.id.orderButton).performClick();
		assertTrue(waitFor(() -> OrderCheckoutTest.dialog() != null && OrderCheckoutTest.dialog().startsWith(a.getString(R.string.pay_result_title))));
		assertEquals(a.getString(R.string.pay_result_title) + ":" + a.getString(R.string.pay_result_paid), OrderCheckoutTest.dialog());
	}

	/**
	 * Posts a message with what 1 carrying the result to the activity's payHandler, runs the main
	 * looper so it is handled, and returns the dialog text.
	 */
	String answer(String result) {
		OrderActivity a = OrderCheckoutTest.open();
		a.payHandler.sendMessage(Message.obtain(a.payHandler, 1, result));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return OrderCheckoutTest.dialog();
	}

	@Test
	public void eachPayStatusShowsItsDialog() {
		// A signed trade string in the form a pay result carries.
		String signed = "partner=\"1\"&out_trade_no=\"10001\"&total_fee=\"9.9\"&sign=\"c2ln\"&sign_type=\"RSA\"";
		Activity c = Robolectric.setupActivity(Activity.class);
		String title = c.getString(R.string.pay_result_title) + ":";
		assertEquals(title + c.getString(R.string.pay_result_paid), answer("resultStatus={9000};memo={};result={" + signed + "&success=\"true\"}"));
		// Statuses 6001 and 4001 are both reported as unpaid.
		assertEquals(title + c.getString(R.string.pay_result_unpaid), answer("resultStatus={6001};memo={用户中途取消支付操作};result={}"));
		assertEquals(title + c.getString(R.string.pay_result_unpaid), answer("resultStatus={4001};memo={订单信息格式不正确};result={}"));
		// paid, but the result carries no signature: the check fails and wins
		assertEquals("提示:" + c.getString(R.string.pay_sign_check_failed), answer("resultStatus={9000};memo={};result={" + "partner=\"1\"&success=\"true\"}"));
		// A string with no status is shown as it is in the prompt dialog.
		assertEquals("提示:no status", answer("no status"));
	}

	/**
	 * Opens OrderResultActivity with a pay result and a paymentType, using the values checkout
	 * uses: 0 for cash on delivery and 2 for web pay.
	 */
	Activity result(String payResult, int paymentType) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderResultActivity.class);
		i.putExtra("payResult", payResult).putExtra("paymentType", paymentType);
		return Robolectric.buildActivity(OrderResultActivity.class, i).setup().get();
	}

	@Test
	public void orderResultShowsEachOutcome() {
		// A cart entry that shows which outcomes clear the cart.
		RuntimeEnvironment.getApplication().getSharedPreferences("cart", 0).edit().putString("productIDList", "101").commit();
		Activity a = result("success", 0);
		assertEquals(a.getString(R.string.order_submitted_code_payment), ((TextView) a.findViewById(R.id.status_text)).getText().toString());
		// Success with type 0 keeps the cart.
		assertEquals("101", a.getSharedPreferences("cart", 0).getString("productIDList", null));
		a = result("fail", 0);
		assertEquals(a.getString(R.string.order_submit_failed), ((TextView) a.findViewById(R.id.status_text)).getText().toString());
		assertEquals(a.getString(R.string.redo_payment), ((Button) a.findViewById(R.id.action_button)).getText().toString());
		// The redo button only finishes the screen.
		a.findViewById(R.id.action_button).performClick();
		assertTrue(a.isFinishing());
		a = result("fail", 2);
		assertEquals(a.getString(R.string.online_pay_failed), ((TextView) a.findViewById(R.id.status_text)).getText().toString());
		a = result("success", 2);
		assertEquals(a.getString(R.string.order_submitted_processing), ((TextView) a.findViewById(R.id.status_text)).getText().toString());
		// Success with type 2 empties the cart, and its button goes to MainActivity.
		assertEquals("", a.getSharedPreferences("cart", 0).getString("productIDList", null));
		a.findViewById(R.id.action_button).performClick();
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(0x7f07008d, main.getIntExtra("currentBtnId", -1));
	}

	@Test
	public void acceptionTimeReturnsThePickedOption() {
		Activity a = Robolectric.setupActivity(SelectAcceptionTimeActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		// Position 2 is the third of the three options, and its text comes back as acceptionTime.
		shadowOf(list).performItemClick(2);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("时间不限", shadowOf(a).getResultIntent().getStringExtra("acceptionTime"));
		assertTrue(a.isFinishing());
	}
}
