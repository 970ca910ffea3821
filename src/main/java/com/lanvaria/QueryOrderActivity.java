/*
 * Shows a user's orders as a scrolling list, with one white card per order. Each card has a row
 * for each cart item and a summary block, and unpaid online orders get a pay button. onCreate
 * sizes the window, starts a background request thread and builds a payment-choice popup;
 * showOrderList later renders the orders list into orderContainer. startPayment reads the shared
 * payType, orderIds and orderPrice fields, then either starts a background trade request or opens
 * OnlinePay with request code 3. onActivityResult turns that code-3 result into a success or
 * failure dialog, and touches outside the window can close it.
 */
package com.lanvaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvaria.data.CartItem;
import com.lanvaria.data.Order;
import com.lanvaria.data.Provider;
import com.lanvaria.pay.PayServiceChecker;
import com.lanvaria.util.AppConfig;
import com.lanvaria.util.ImageLoader;

import java.util.ArrayList;

/**
 * Most fields are package-private, and the static helpers take the activity as a parameter, so the
 * listener, handler and runnable classes built with this activity can read and update its state.
 */
public class QueryOrderActivity extends Activity {
	LinearLayout orderContainer;
	ArrayList<Order> orders;
	ScrollView scrollView;
	/**
	 * startPayment branches on this value: 1 starts a background trade request, and 2, 3 and 4
	 * open OnlinePay with type 1, 3 and 2. Any other value does nothing.
	 */
	int payType;
	/**
	 * Alias of this, used by the static helpers through activity.context.
	 */
	QueryOrderActivity context = this;
	PopupWindow popupWindow;
	private Button popupButtonFirst;
	private Button popupButtonSecond;
	private Button popupButtonThird;
	int selectedIndex = 0;
	/**
	 * orderIds and orderPrice start as null and -1, and startPayment sends them unchanged as the
	 * orderIDs and orderPrice extras.
	 */
	String orderIds = null;
	float orderPrice = -1;
	/**
	 * A single loader serves every item image and provider logo built in showOrderList.
	 */
	ImageLoader imageLoader = new ImageLoader();
	
	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds positive values:
	 * at density 1.5, 10 dp gives 15.5, so 15 px. Negative inputs truncate toward zero instead:
	 * -20 dp gives -29.5, so -29 px.
	 */
	private int dipToPx(int dipValue) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int pxValue = (int) (displayMetrics.density * dipValue + 0.5F);
		return pxValue;
	}

	/**
	 * For "abc" only 'a' (97) and 'c' (99) count, giving 291 + 297 = 588, returned as "588". An
	 * empty string gives "0".
	 */
	public static String checksum(String msg) {
		// Sum of every even-indexed character multiplied by three.
		int length = msg.length();
		int sum = 0;

		for (int i = 0; i < length; i++) {
			if (i % 2 == 0)
				sum += msg.charAt(i) * 3;
		}
		return String.valueOf(sum);
	}

	/**
	 * Does nothing unless onCreate has already built the popup. Making it focusable and
	 * outside-touchable with a background drawable lets a touch outside it dismiss it. The offsets
	 * place it 233 dp left of the anchor's left edge and 20 dp above the anchor's bottom.
	 */
	static void showPayPopup(QueryOrderActivity activity, View anchor) {
		if (activity.popupWindow != null) {
			activity.popupWindow.setFocusable(true);
			activity.popupWindow.setOutsideTouchable(true);
			activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.popupWindow.showAsDropDown(anchor, -activity.dipToPx(233), activity.dipToPx(-20));
			activity.popupWindow.setOnDismissListener(new OrderPayPopupDismissListener(activity));
		}
	}

	/**
	 * Must run on the UI thread after orders has been filled. It only appends cards to
	 * orderContainer and does not remove earlier ones.
	 */
	static void showOrderList(QueryOrderActivity activity) {
		// Looks up order_cancel in the activity's layout before any summary card with the same id
		// is added.
		activity.findViewById(R.id.order_cancel).setOnTouchListener(new OrderToggleTouchListener(activity));
		for (int orderIndex = 0; orderIndex < activity.orders.size(); orderIndex++) {
			LinearLayout orderLayout = new LinearLayout(activity.context);
			LinearLayout.LayoutParams orderParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			orderParams.setMargins(0, 0, 0, activity.dipToPx(10));
			orderLayout.setLayoutParams(orderParams);
			orderLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			orderLayout.setOrientation(LinearLayout.VERTICAL);
			orderLayout.setBackgroundColor(activity.context.getResources().getColor(R.color.white));
			orderLayout.setPadding(activity.dipToPx(5), activity.dipToPx(5), activity.dipToPx(5), activity.dipToPx(5));
			activity.orderContainer.addView(orderLayout);
			orderLayout.setFocusable(true);
			orderLayout.setFocusableInTouchMode(true);
			// Each card requests focus in turn, so the last card ends up focused. The scroll
			// posted at the end then returns the view to the top.
			orderLayout.requestFocus();
			// The card's position in orders, which the touch listener can read back.
			orderLayout.setTag(Integer.valueOf(orderIndex));
			orderLayout.setOnTouchListener(new OrderItemTouchListener(activity, orderLayout));
			Order order = activity.orders.get(orderIndex);
			ArrayList goodsList = order.getCartItems();
			for (int goodsIndex = 0; goodsIndex < goodsList.size(); goodsIndex++) {
				View goodsView = activity.context.getLayoutInflater().inflate(R.layout.order_goods_item, null);
				ImageView goodsImage = (ImageView) goodsView.findViewById(R.id.goods_image);
				TextView goodsNameText = (TextView) goodsView.findViewById(R.id.goods_name);
				TextView goodsPriceText = (TextView) goodsView.findViewById(R.id.goods_price);
				TextView goodsCountText = (TextView) goodsView.findViewById(R.id.goods_count);
				CartItem goods = (CartItem) goodsList.get(goodsIndex);
				goodsNameText.setText(goods.getName());
				// A zero or negative present price switches the row to the marker layout instead
				// of showing a number.
				if (goods.getPresentPrice() > 0.0F) {
					goodsPriceText.append("" + goods.getPresentPrice());
				} else {
					// No price: show the marker image and move the count below the name
					goodsPriceText.setVisibility(View.INVISIBLE);
					goodsView.findViewById(R.id.goods_gift).setVisibility(View.VISIBLE);
					// New params replace the count's layout so it sits left-aligned under the
					// name, 10 dp below it.
					RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					countParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.goods_name);
					countParams.addRule(RelativeLayout.BELOW, R.id.goods_name);
					countParams.setMargins(0, activity.dipToPx(10), 0, 0);
					goodsCountText.setLayoutParams(countParams);
				}
				goodsCountText.append("" + goods.getQuantity());
				// Only the first image URL is used; an empty list would throw here.
				String imageUrl = (String) goods.getImageUrls().get(0);
				// For order id A17 and the first item the prefix is "A17_0_". The view tag is that
				// prefix followed by the URL, the same pieces passed to loadImage.
				String imagePrefix = order.getId() + "_" + goodsIndex + "_";
				goodsImage.setTag(imagePrefix + imageUrl);
				ProductImageCallback goodsImageCallback = new ProductImageCallback(activity);
				goodsImage.setImageBitmap(activity.imageLoader.loadImage(imageUrl, imagePrefix, goodsImageCallback));
				orderLayout.addView(goodsView);
				View divider = new View(activity.context);
				divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
				divider.setBackgroundColor(0xFFEEEEEE);
				orderLayout.addView(divider);
				// Only received orders get a comment button per item. The argument stored as
				// merchantId is the shipping address's user name.
				if (order.isReceived()) {
					Button commentButton = (Button) goodsView.findViewById(R.id.goods_comment);
					commentButton.setVisibility(View.VISIBLE);
					String orderId = order.getId();
					String goodsId = goods.getProductId();
					String goodsName = goods.getName();
					String merchantId = order.getShippingAddress().getUserName();
					commentButton.setOnClickListener(new OpenCommentsClickListener(activity, orderId, goodsName, goodsId, merchantId));
				}
			}
			View summaryView = activity.context.getLayoutInflater().inflate(R.layout.order_summary, null);
			ImageView logoImage = (ImageView) summaryView.findViewById(R.id.order_logo);
			TextView countText = (TextView) summaryView.findViewById(R.id.order_goods_count);
			TextView priceText = (TextView) summaryView.findViewById(R.id.order_price);
			TextView dateText = (TextView) summaryView.findViewById(R.id.order_date);
			TextView payStatusText = (TextView) summaryView.findViewById(R.id.order_pay_status);
			TextView payNoticeText = (TextView) summaryView.findViewById(R.id.order_pay_notice);
			OrderImageCallback logoImageCallback = new OrderImageCallback(activity);
			Provider logo = order.getProvider();
			// The logo is loaded only when the order has a provider; otherwise the layout's
			// default image stays.
			if (logo != null) {
				String logoPrefix = order.getId() + "_";
				logoImage.setTag(logoPrefix + logo.getImageUrl());
				logoImage.setImageBitmap(activity.imageLoader.loadImage(logo.getImageUrl(), logoPrefix, logoImageCallback));
			}
			// Payment type 1 with an empty out-trade number marks an unpaid online order. The same
			// test controls the notice, the pay button and the arrow below.
			if (order.getPaymentType() == 1 && order.getOutTradeNo().equals("")) {
				payNoticeText.setVisibility(View.VISIBLE);
				payNoticeText.setText(order.getDeleteInvalidOrderDescription());
			}
			// Each text view first gets its label string; the order's values are appended to it
			// further down.
			countText.setText(R.string.order_goods_count);
			priceText.setText(R.string.order_price_label);
			dateText.setText(R.string.order_date_label);
			payStatusText.setText(R.string.order_pay_status_label);
			Button orderButton = (Button) summaryView.findViewById(R.id.order_cancel);
			TextView orderNoticeText = (TextView) summaryView.findViewById(R.id.order_notice);
			ImageView arrowImage = (ImageView) summaryView.findViewById(R.id.order_arrow);
			if (order.getPaymentType() == 1 && order.getOutTradeNo().equals("")) {
				Button onlinePayButton = (Button) summaryView.findViewById(R.id.order_online_pay);
				onlinePayButton.setVisibility(View.VISIBLE);
				// The id and price are captured per card, so each pay button pays for its own
				// order.
				String orderId = activity.orders.get(orderIndex).getId();
				float totalPrice = activity.orders.get(orderIndex).getOrderPrice();
				activity.orders.get(orderIndex).getGoodsCount();
				onlinePayButton.setTag(orderId + "_btnOnlinePay");
				onlinePayButton.setOnClickListener(new PaymentClickListener(activity, orderId, totalPrice));
			}
			if (order.getPaymentType() == 1 && order.getOutTradeNo().equals("")) {
				arrowImage.setVisibility(View.INVISIBLE);
			} else {
				arrowImage.setVisibility(View.VISIBLE);
			}
			countText.append("" + order.getGoodsCount());
			priceText.append("" + order.getOrderPrice());
			dateText.append(order.getSubmitTime());
			// Type 1 with an empty trade number shows unpaid and a non-empty one shows paid. A
			// null trade number hides the status, and any other payment type shows cash on
			// delivery.
			if (order.getPaymentType() == 1) {
				if (order.getOutTradeNo() != null) {
					if (order.getOutTradeNo().equals("")) {
						payStatusText.append(activity.context.getString(R.string.order_unpaid));
					} else {
						payStatusText.append(activity.context.getString(R.string.order_paid));
					}
				} else {
					payStatusText.setVisibility(View.GONE);
				}
			} else {
				payStatusText.append(activity.context.getString(R.string.order_cash_on_delivery));
			}
			// Views are tagged with the order id plus a suffix ("_notice", "_button", "_arrow") so
			// they can be found per order. The button's keyed tags carry the user name and the
			// deletable flag as "true" or "false".
			summaryView.setTag(String.valueOf(order.getId()));
			orderNoticeText.setTag(order.getId() + "_notice");
			orderNoticeText.setText(R.string.order_cannot_delete);
			orderNoticeText.setVisibility(View.INVISIBLE);
			orderButton.setTag(order.getId() + "_button");
			orderButton.setTag(R.id.tag_check_code, order.getShippingAddress().getUserName());
			arrowImage.setTag(order.getId() + "_arrow");
			orderButton.setTag(R.id.tag_deletable, String.valueOf(order.isDeletable()));
			orderButton.setOnClickListener(new DeleteOrderClickListener(activity));
			orderLayout.addView(summaryView);
		}
		// Posting defers the scroll until the views just added have been laid out.
		activity.scrollView.post(new ScrollToTopRunnable(activity));
	}

	/**
	 * Every OnlinePay launch uses request code 3, which onActivityResult handles.
	 */
	static void startPayment(QueryOrderActivity activity) {
		Intent intent = new Intent(activity.context, OnlinePay.class);
		switch (activity.payType) {
		case 1:
			// Type 1 proceeds only if the pay service check passes; the trade request then runs
			// off the UI thread and reports to PaymentHandler.
			if (new PayServiceChecker(activity).isAvailable()) {
				PaymentHandler payCallback = new PaymentHandler(activity);
				new Thread(new RsaTradeRequestRunnable(activity, payCallback)).start();
			}
			break;
		case 2:
			intent.putExtra("orderPrice", activity.orderPrice);
			intent.putExtra("orderIDs", activity.orderIds);
			intent.putExtra("type", 1);
			activity.context.startActivityForResult(intent, 3);
			break;
		case 3:
			intent.putExtra("orderPrice", activity.orderPrice);
			intent.putExtra("orderIDs", activity.orderIds);
			intent.putExtra("type", 3);
			activity.context.startActivityForResult(intent, 3);
			break;
		case 4:
			intent.putExtra("orderPrice", activity.orderPrice);
			intent.putExtra("orderIDs", activity.orderIds);
			intent.putExtra("type", 2);
			activity.context.startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
	}

	/**
	 * Setting the field to null makes a second call a no-op. Any exception from dismiss is caught
	 * and printed.
	 */
	final void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a short toast centred on the screen instead of at the default bottom position.
	 */
	public final void showToast(String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	ProgressDialog progressDialog = null;
	/**
	 * Created when the activity is constructed, so it is ready before onCreate starts any thread
	 * that may post to it.
	 */
	Handler handler = new PaymentResultHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returns a needFinish flag; when it is true this activity closes as well.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				boolean needFinish = bundle.getBoolean("needFinish");
				if (needFinish) {
					finish();
				}
			}
			break;
		case 3:
			// Null data or extras show nothing. Only the exact string "success" counts as paid,
			// and any other or missing value shows the failure dialog.
			if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
				if ("success".equals(data.getExtras().getString("WapPayResult"))) {
					String msg = getString(R.string.soybase_pay_success);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("支付结果");
					builder.setMessage(msg);
					// Only the success dialog's button runs a listener; the failure dialog's
					// button just closes it. Neither dialog can be cancelled, so the user must
					// press the button.
					builder.setPositiveButton("确定",
							new OpenMainDialogListener(this));
					builder.setCancelable(false);
					builder.setCancelable(false);
					builder.show();
				} else {
					String msg = getString(R.string.soybase_pay_failure);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("支付结果");
					builder.setMessage(msg);
					builder.setPositiveButton("确定", null);
					builder.setCancelable(false);
					builder.setCancelable(false);
					builder.show();
				}
			}
		}
	}
	
	/**
	 * Both handlers are created with the activity, before onCreate starts the request thread.
	 */
	OrderQueryHandler queryHandler = new OrderQueryHandler(this);
	OrderDeleteHandler deleteHandler = new OrderDeleteHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queryorder);
		scrollView = (ScrollView) findViewById(R.id.order_scroll);
		
		// Together these two flags pass touches outside the window through to whatever lies
		// behind, while this activity still receives ACTION_OUTSIDE in onTouchEvent.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

		Display mDisplay = getWindowManager().getDefaultDisplay();
		float mDensity = getResources().getDisplayMetrics().density;
		DisplayMetrics dm = new DisplayMetrics();
		mDisplay.getMetrics(dm);

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// The window is the full screen width and 60 dp shorter than the screen, anchored at the
		// top. For example, 1920 px at density 3 gives 1740 px.
		wl.height = (int) (mDisplay.getHeight() - (60 * mDensity));
		wl.width = mDisplay.getWidth();
		wl.gravity = Gravity.TOP;
		getWindow().setAttributes(wl);

		orderContainer = (LinearLayout) findViewById(R.id.order_container);
		
		// The order request runs on its own thread, started before the popup is built.
		Thread reviewOrderThread = new Thread(new ReviewOrderRequestRunnable(this));
		reviewOrderThread.start();

		View parent = context.getLayoutInflater().inflate(R.layout.order_popup, null);
		popupButtonFirst = (Button) parent.findViewById(R.id.first_button);
		popupButtonSecond = (Button) parent.findViewById(R.id.second_button);
		popupButtonThird = (Button) parent.findViewById(R.id.third_button);
		
		// The popup is 300 by 190 dp, and showPayPopup positions it relative to its anchor.
		popupWindow = new PopupWindow(parent, dipToPx(300), dipToPx(190));
		
		popupButtonFirst.setOnClickListener(new OrderPayWebClickListener(this));

		popupButtonSecond.setOnClickListener(new OrderPayDebitClickListener(this));

		popupButtonThird.setOnClickListener(new OrderPayCreditClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks for confirmation instead of leaving right away.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定退出吗?");
			builder.setTitle("我的私人美妆专柜");
			builder.setPositiveButton("确定",new FinishActivityDialogListener(this));
			builder.setNegativeButton("取消", new OrderExitCancelListener(this));
			builder.create().show();
		}
		// Returning true for back stops the default back handling; other keys go to the
		// superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the lifecycle callbacks.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int action = event.getAction();
		// An outside touch closes the window unless it falls in the fourth fifth of the screen width
		if (MotionEvent.ACTION_OUTSIDE == action) {
			float x = event.getRawX();
			int screenWidth = AppConfig.screenWidth;
			// Integer division gives each fifth of the width an index from 0 to 4. With a width of
			// 1080 each fifth is 216 px, so x = 700 gives 3 and the window stays, while x = 500
			// gives 2 and the activity finishes.
			int item = Float.valueOf(x).intValue()/(screenWidth/5);
			boolean isNotUsed = (item!=3);
			if(isNotUsed){
				finish();
			}
			return true;
		} 
		// Every touch event is reported as consumed, whatever its action.
		return true;
	}

}
