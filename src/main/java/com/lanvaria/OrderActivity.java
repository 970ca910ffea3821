/*
 * Runs an order confirmation screen. onCreate reads the order JSON, prices and per-order freight
 * lists from the launching intent, sizes the window, restores the saved recipient, region and
 * payment choice from the "OrderActivity" preferences, and wires listeners to the pay buttons,
 * inputs and a four-option payment popup. prepareOrderData checks the saved recipient fields,
 * writes each order's rounded price and freight into the JSON, and fills postParams. showLoading
 * shows an overlay and runs SubmitOrderTask on its own thread. processOrder hides the overlay and
 * calls startPayment, which totals roundedPrices, so prepareOrderData must pass before payment
 * starts. Region-picker and web-payment results come back through onActivityResult under request
 * codes 1 and 3.
 */
package com.lanvaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import com.lanvaria.data.FreightInfo;
import com.lanvaria.pay.PayServiceChecker;
import com.lanvaria.util.AppConfig;

public class OrderActivity extends Activity {

	/**
	 * Preferences file "OrderActivity", opened in onCreate. It holds the recipient name, phone,
	 * region, detail address, payment type and cached channel between visits.
	 */
	SharedPreferences prefs;
	/**
	 * Order JSON from the intent extra "stringJson". prepareOrderData replaces it with a copy
	 * whose map.orderList entries carry expressFee and orderPrice.
	 */
	String orderJson;
	Button payButtonOne;
	Button payButtonTwo;
	String orderIds;
	float totalPrice;
	float onlinePrice;
	float arrivalPrice;
	/**
	 * Copy of totalPrice as it arrived in the intent, taken before any other code can change
	 * totalPrice.
	 */
	float totalPriceBackup;
	private TextView totalPriceView;
	TextView onlinePriceView;
	TextView priceLabelView;
	TextView totalPayView;
	EditText priceInput;
	Button submitButton;
	ProgressBar progressBar;
	private TextView hintView;
	ScrollView scrollView;
	private TextView noticeView;
	PopupWindow popupWindow;
	private Button popupOptionOne;
	private Button popupOptionTwo;
	private Button popupOptionThree;
	private Button popupOptionFour;
	String extraInfo;
	private TextView agreementView;
	EditText messageInput;
	private RelativeLayout addressLayout;
	Button orderButton;
	private TextView regionView;
	EditText addressInput;
	EditText nameInput;
	EditText phoneInput;
	RelativeLayout loadingLayout;
	private ArrayList valueList = new ArrayList();
	private ArrayList<Float> pendingList = new ArrayList<Float>();
	private ArrayList<Float> tempList = new ArrayList<Float>();
	private String[] deliveryTimes = { "周一至周五", "周六及公众假日", "时间不限" };
	/**
	 * Texts in the same order as the codes prepareOrderData returns: 0 name, 1 phone, 2 region, 3
	 * detail address, 8 payment method.
	 */
	final String[] validationMessages = { "请输入收货人姓名", "请输入11位手机号", "您还没有选择地址",
			"请输入详细街道地址", "您勾选了发票，但是还没有填写发票抬头", "您还没有填写邮编", "您还没有选择收货时间",
			"提交失败，请您重新提交", "请选择支付方式", "网络不稳定，请重新提交" };
	/**
	 * Indexed by paymentType 1 to 4 to label the first pay button. Index 0 is empty because type 0
	 * is the pay-on-arrival choice, which keeps the button's own text.
	 */
	final String[] payMethodNames = { "", "在线支付（客户端）", "在线支付（网页）", "在线支付（储蓄卡）",
			"在线支付（信用卡）" };
	private final int messageHandlerCode = 0;
	private final int messageIsValidCode = 1;
	private final int messageValidFailCode = 2;
	private final int messageAddressIsValidCode = 3;
	private final int messageAddressValidFailCode = 4;
	private final int messageExceptionFailCode = 6;
	private final int messageCreatingOrderFailCode = 7;
	private final int messageCreatingOrderSuccessCode = 8;
	private final int messageProcessingCode = 9;
	private String province;
	private String city;
	private String district;
	private String detailAddress;
	private final String provinceKey = "provinceName";
	private final String cityKey = "cityName";
	private final String districtKey = "districtName";
	private final String detailAddressKey = "detailAddr";
	private final String userNameKey = "userName";
	private final String phoneNumKey = "phoneNum";
	private final String invoiceKey = "invoice";
	private final String paymentTypeKey = "paymentType";
	private String userName;
	private String phoneNumber;

	private String productImageUrl;
	private String providerImageUrl;
	private byte[] pictureBytes;
	private String provider;

	private HashMap freightMap;

	ProgressDialog progressDialog = null;
	/**
	 * Both handlers get this activity at construction, so they can reach its views and fields from
	 * messages posted by background threads.
	 */
	Handler payHandler = new OrderPayResultHandler(this);
	OrderSubmitHandler submitHandler = new OrderSubmitHandler(this);
	/**
	 * Alias for this, used where the code needs the activity as a Context.
	 */
	OrderActivity context = this;
	private int requestCount = 0;

	/**
	 * Converts density-independent pixels to pixels, rounding half up. For example, at density
	 * 1.5, 80 dp gives 80 * 1.5 + 0.5 = 120.5, which truncates to 120.
	 */
	private int dipToPx(int dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Static access to the 80 dp left padding that every pay-button state uses, for code holding
	 * only an activity reference.
	 */
	static int getButtonPadding(OrderActivity a) {
		return a.dipToPx(80);
	}

	/**
	 * Adds three times the character code of each even-indexed character and ignores odd
	 * positions. For "1234", '1' (49) and '3' (51) give 147 + 153 = 300, returned as "300".
	 */
	public static String checksum(String imei) {
		int checkcode = 0;
		int len = imei.length();
		for (int i = 0; i < len; i++) {
			if ((i % 2) == 0) {
				checkcode += (imei.charAt(i)) * 3;
			}
		}
		return String.valueOf(checkcode);
	}

	// Scrolls the payment button to the middle of the screen and shows the payment options below the given view
	void showPayPopup(View view) {
		// With no popup built, nothing happens; onCreate builds it, so this only matters if called
		// earlier.
		if (popupWindow != null) {
			int[] location = new int[2];
			payButtonOne.getLocationInWindow(location);
			int screenHeight = AppConfig.screenHeight;
			// Scrolls so the first pay button sits about 50 dp below mid-screen. Example: button
			// top at 1400 px, 50 dp = 75 px, screen 1920 px gives a scroll of 1400 + 75 - 960 =
			// 515 px down.
			scrollView.scrollBy(0, location[1] + dipToPx(50) - screenHeight / 2);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// Focus, outside touch and a background drawable together let a touch outside the
			// popup or the Back key dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Opens 5 px right of the anchor and 25 px up, overlapping it slightly.
			popupWindow.showAsDropDown(view, 5, -25);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		}
	}

	/**
	 * Rounds to one decimal with DecimalFormat's default half-even mode, then prints two places.
	 * For example, 7.26 becomes "7.3", parsed to 7.3, then printed as "7.30".
	 */
	static String formatTwoDecimals(final float f) {
		final DecimalFormat decimalFormat = new DecimalFormat("0.0");
		final float f1 = Float.parseFloat(decimalFormat.format(f));
		final DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
		return decimalFormat1.format(f1);
	}

	/**
	 * Modal result dialog with no cancel. Only its positive button's listener closes it.
	 */
	private void showPayResult(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("支付结果");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new PayResultDialogListener(this));
		builder.setCancelable(false);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Two-place formatting with DecimalFormat's default half-even rounding, such as 5.0 giving
	 * "5.00".
	 */
	static String formatMoney(float f) {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(f);
	}

	/**
	 * Stores the edited address, name and phone plus the current paymentType. Region keys are
	 * written separately when the region picker returns. commit writes synchronously, so the
	 * values are on disk before the activity finishes.
	 */
	final void saveAddressInfo() {
		SharedPreferences.Editor editor = prefs.edit();
		String detailAddr = addressInput.getText().toString();
		String userName = nameInput.getText().toString();
		String phoneNum = phoneInput.getText().toString();
		editor.putString(detailAddressKey, detailAddr);
		editor.putString(userNameKey, userName);
		editor.putString(phoneNumKey, phoneNum);
		editor.putInt(paymentTypeKey, paymentType);
		editor.commit();
	}

	/**
	 * Per-order freight for online payment, index-aligned with the order list. onCreate replaces
	 * it with the intent's "onlinePayFreightList".
	 */
	private ArrayList onlineFreights = new ArrayList();
	/**
	 * Per-order freight for pay-on-arrival, index-aligned with the order list, from
	 * "cadPayFreightList".
	 */
	private ArrayList cadFreights = new ArrayList();
	ArrayList<Float> orderPrices = new ArrayList<Float>();
	/**
	 * Filled by prepareOrderData with each order's price cut to one decimal. startPayment sums it
	 * for the amount to charge.
	 */
	ArrayList roundedPrices = new ArrayList();

	// Cuts the value to one decimal place (rounding towards zero), once the float's error is rounded off at two places
	private static float roundOneDecimal(final float a) {
		// The value goes through its string form so BigDecimal sees the float's short decimal text
		// rather than its exact binary value. For 9.996, half-up at two places gives 10.00, then
		// cutting to one gives 10.0. For 12.36 the result is 12.3.
		final BigDecimal b = new BigDecimal(a + "");
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
	}

	/**
	 * Empties the local product id list first, then runs ClearCartTask on a new thread so the
	 * caller's thread does not wait for it.
	 */
	final void clearCart() {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"cart", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("productIDList", "");
		editor.commit();

		ClearCartTask cart = new ClearCartTask(this);
		Thread thread = new Thread(cart);
		thread.start();
	}

	/**
	 * Reads providers under keys provider_name_0, provider_name_1, … and stops at the first
	 * missing index, so a gap hides every later entry. A missing float reads as -1. A provider
	 * name that repeats keeps only its last entry.
	 */
	private HashMap loadFreightRules() {
		HashMap freightMap = new HashMap();
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"freight", Context.MODE_PRIVATE);
		String provider = mySharedPreferences.getString("provider_name_0", null);
		int count = 0;
		while (true) {
			if (provider == null) {
				break;
			}
			FreightInfo info = new FreightInfo();
			info.setDescription(null);
			info.setLimitPoint(mySharedPreferences.getFloat("limit_point_"
					+ count, -1));
			info.setOnlinePayFreight(mySharedPreferences.getFloat(
					"OnlinePayfreight_" + count, -1));
			info.setArrivalPayFreight(mySharedPreferences.getFloat(
					"ArrivalPayfreight_" + count, -1));
			info.setDescription(mySharedPreferences.getString("description_"
					+ count, null));
			freightMap.put(provider, info);
			++count;
			provider = mySharedPreferences.getString("provider_name_" + count,
					null);
		}
		return freightMap;
	}

	/**
	 * Entry used from outside the instance once an order is submitted: it hides the loading
	 * overlay and goes straight to payment.
	 */
	static void processOrder(OrderActivity a, String orderIds, String timestamp) {
		a.loadingLayout.setVisibility(View.INVISIBLE);
		a.startPayment();
	}

	void startPayment() {
		Intent intent = new Intent(context, OnlinePay.class);
		float orderSum = 0;
		// roundedPrices holds what the last successful prepareOrderData computed. If that method
		// never reached the JSON step, the sum is 0.
		for (int x = 0; x < roundedPrices.size(); x++) {
			orderSum += (Float) roundedPrices.get(x);
		}
		// Amount charged: the online freight total plus each order's rounded price. Example:
		// onlinePrice 10 with rounded prices 12.3 and 5.0 gives 27.3.
		float payPrice = onlinePrice + orderSum;
		switch (paymentType) {
		// Pay-on-arrival: no charge is made; the cart is cleared and a non-cancelable success
		// dialog is shown.
		case 0: {
			clearCart();
			String message = getString(R.string.order_success);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("恭喜您");
			builder.setMessage(message);
			builder.setPositiveButton("确定", new CongratsDialogListener(this));
			builder.setCancelable(false);
			builder.setCancelable(false);
			builder.show();
			break;
		}
		case 1:
			// Client payment runs on a background thread only when the pay service check passes.
			// Otherwise nothing happens here.
			if (new PayServiceChecker(this).isAvailable()) {
				PaymentCallback callback = new PaymentCallback(this);
				new Thread(new PaymentTask(this, payPrice, callback)).start();
			}
			break;
		// Web, debit card and credit card all open OnlinePay with request code 3, which
		// onActivityResult handles. The type extra is 1, 3 and 2 for payment types 2, 3 and 4.
		case 2: {
			intent.putExtra("orderPrice", payPrice);
			intent.putExtra("orderIDs", orderIds);
			intent.putExtra("type", 1);
			context.startActivityForResult(intent, 3);
			break;
		}
		case 3: {
			intent.putExtra("orderPrice", payPrice);
			intent.putExtra("orderIDs", orderIds);
			intent.putExtra("type", 3);
			context.startActivityForResult(intent, 3);
			break;
		}
		case 4: {
			intent.putExtra("orderPrice", payPrice);
			intent.putExtra("orderIDs", orderIds);
			intent.putExtra("type", 2);
			context.startActivityForResult(intent, 3);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Form fields for the order request, rebuilt by prepareOrderData each time all recipient
	 * checks pass.
	 */
	ArrayList postParams = new ArrayList();
	/**
	 * -1 means no method chosen, 0 pay-on-arrival, 1 to 4 the online variants. onCreate overwrites
	 * this default with the saved value.
	 */
	int paymentType = 1;

	/**
	 * Returns -1 when the order is ready, otherwise a validation code. Each failing check
	 * overwrites the previous one, so the last failure wins. For example, a name with a 10-digit
	 * phone and an empty detail address returns 3, not 1. A paymentType of -1 forces 8 at the end,
	 * even after the request was built.
	 */
	public final int prepareOrderData() {
		int goal = 0;
		provider = getIntent().getStringExtra("provider");
		productImageUrl = getIntent().getStringExtra("productImageURL");
		providerImageUrl = getIntent().getStringExtra("providerImageURL");
		String imeiValue = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		String channel = null;
		SharedPreferences preferences = getSharedPreferences("channel", Context.MODE_PRIVATE);
		// The channel is cached in preferences after the first lookup, so the manifest is read
		// only while no value is stored.
		channel = prefs.getString("channel", null);
		if (channel == null) {
			try {
				PackageManager pm = getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = appInfo.metaData;
				// The manifest value may be stored as a string or a number. getString yields null
				// for a numeric value, so it is read again as an int and turned into text.
				channel = bundle.getString("UMENG_CHANNEL");
				if (channel==null){
					channel = bundle.getInt("UMENG_CHANNEL")+"";	
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("channel", channel);
				editor.commit();
			} catch (Exception e) {
				Log.e("activity.prepareOrderData",
						e.getCause() + "_" + e.getMessage());
			}
		}
		userName = prefs.getString(userNameKey, null);
		if (userName == null || userName.equals("")) {
			goal = 0;
		} else {
			goal = -1;
		}
		phoneNumber = prefs.getString(phoneNumKey, null);
		// The phone must be exactly 11 characters. The length check alone also rejects empty text.
		if (phoneNumber == null || phoneNumber.equals("")
				|| phoneNumber.length() != 11) {
			goal = 1;
		}
		province = prefs.getString(provinceKey, null);
		city = prefs.getString(cityKey, null);
		district = prefs.getString(districtKey, null);
		detailAddress = prefs.getString(detailAddressKey, null);
		// Each of province, city and district must be present. Any missing one gives code 2.
		if (province == null) {
			goal = 2;
		}
		if (city == null) {
			goal = 2;
		}
		if (district == null) {
			goal = 2;
		}
		if (detailAddress == null || detailAddress.equals("")) {
			goal = 3;
		}
		if (goal == -1) {
			String CnChannel = null;
			if (channel != null) {
				try {
					// Sent in GBK percent-encoding. If the channel is null or encoding throws, the
					// channel parameter goes out as null.
					CnChannel = URLEncoder.encode(channel, "GBK");

				} catch (Exception e) {
					Log.e("activity.prepareOrderData", e.getCause() + ":"
							+ e.getMessage());
				}

			}

			try {
				JSONObject jsonObj = new JSONObject(orderJson);
				JSONObject jsonOrderMap = jsonObj.getJSONObject("map");
				JSONArray jsonArray = jsonOrderMap.getJSONArray("orderList");
				// Cleared before the loop so a repeated submit does not add the rounded prices
				// twice.
				roundedPrices.clear();
				for (int x = 0; x < jsonArray.length(); x++) {
					JSONObject jsonObject = jsonArray.getJSONObject(x);
					// Pay-on-arrival takes freight from cadFreights, every other type from
					// onlineFreights. Both lists and orderPrices are read by position, so each
					// needs an entry for every order in orderList.
					if (paymentType == 0) {
						float freightF = (Float) cadFreights.get(x);
						float orderPrice = (Float) orderPrices.get(x);
						float rorderPrice = roundOneDecimal(orderPrice);
						roundedPrices.add(rorderPrice);
						jsonObject.put("expressFee", cadFreights.get(x));
						// Order total = price cut to one decimal + freight. Example: 25.37 and
						// freight 5 give 25.3 + 5 = 30.3, stored as the string "30.3".
						float price = rorderPrice + freightF;
						jsonObject.put("orderPrice", price + "");
					} else {
						float freightF = (Float) onlineFreights.get(x);
						float orderPrice = (Float) orderPrices.get(x);
						float rorderPrice = roundOneDecimal(orderPrice);
						roundedPrices.add(rorderPrice);
						jsonObject.put("expressFee", onlineFreights.get(x));
						float price = rorderPrice + freightF;
						jsonObject.put("orderPrice", price + "");
					}
				}
				// Written back only after the whole loop succeeds. If any entry throws, orderJson
				// keeps its previous text, though roundedPrices may hold some entries.
				orderJson = jsonObj.toString();
			} catch (Exception e) {
				Log.e("activity", "" + e.getMessage());
			}
			postParams.clear();
			postParams.add(new BasicNameValuePair("order", orderJson));
			postParams.add(new BasicNameValuePair("IMEI", imeiValue));
			postParams.add(new BasicNameValuePair("userName", userName));
			postParams.add(new BasicNameValuePair("address_province", province));
			postParams.add(new BasicNameValuePair("address_city", city));
			postParams.add(new BasicNameValuePair("address_district", district));
			postParams.add(new BasicNameValuePair("address_detail",
					detailAddress));
			postParams.add(new BasicNameValuePair("phoneNumber", phoneNumber
					.trim()));
			postParams.add(new BasicNameValuePair("channel", CnChannel));
			postParams.add(new BasicNameValuePair("userMessage", messageInput
					.getText().toString()));
			// The request carries only 0 for pay-on-arrival or 1 for any online type; the specific
			// online method is used locally in startPayment.
			int current_payment_type = 0;

			if (paymentType != 0) {
				current_payment_type = 1;
			}
			postParams.add(new BasicNameValuePair("paymentType", ""
					+ current_payment_type));
		}
		if (paymentType == -1) {
			goal = 8;
		}
		return goal;
	}

	/**
	 * Setting the field to null after dismissing makes a second call do nothing. Errors from
	 * dismissing, such as a window already gone, are caught and printed.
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
	 * General prompt dialog with the app's prompt title. Unlike the payment dialogs, it stays
	 * cancelable.
	 */
	public final void showMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.prompt));
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new MessageDialogListener(this));
		builder.show();
	}

	/**
	 * Makes the overlay visible and frontmost before the background submit starts, so it covers
	 * the form while the request runs. Always returns true.
	 */
	public final boolean showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.bringToFront();
		SubmitOrderTask load = new SubmitOrderTask(this);
		Thread thread = new Thread(load);
		thread.start();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Region picker result. A complete region shows as "province/city/district", in smaller
		// text once longer than 15 characters.
		case 1: {
			if (resultCode == Activity.RESULT_OK) {
				String province = data.getStringExtra("provinceName");
				String city = data.getStringExtra("cityName");
				String district = data.getStringExtra("districtName");

				if (province != null && city != null && district != null) {
					String regionDisplay = province + "/" + city + "/"
							+ district;
					if (regionDisplay.length() > 15) {
						regionView.setTextSize(12);
					} else {
						regionView.setTextSize(14);
					}
					regionView.setText(regionDisplay);
				} else {
					regionView.setText("点击选择 省/市/区");
					regionView.setTextSize(14);
				}

				// Stored even when a part is null. In SharedPreferences, putString with null
				// removes the key, so prepareOrderData will then report code 2.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("provinceName", province);
				editor.putString("cityName", city);
				editor.putString("districtName", district);
				editor.commit();
			}

			break;
		}
		// Web payment result: only the exact text "success" counts as paid. Any other value shows
		// the failure message, and a missing extras bundle shows nothing.
		case 3: {
			if (resultCode == Activity.RESULT_OK) {

				if (data != null && data.getExtras() != null) {
					String result = data.getExtras().getString("WapPayResult");

					if ("success".equals(result)) {
						showPayResult(getString(R.string.pay_success));
					} else {
						showPayResult(getString(R.string.pay_fail));
					}
				}
			}
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		orderJson = getIntent().getStringExtra("stringJson");
		// Missing float extras default to -1. Missing list extras leave these fields null.
		totalPrice = getIntent().getFloatExtra("totalPrice", -1);
		onlinePrice = getIntent().getFloatExtra("onlinePay", -1);
		arrivalPrice = getIntent().getFloatExtra("arrivalPay", -1);
		onlineFreights = (ArrayList) getIntent().getSerializableExtra(
				"onlinePayFreightList");
		cadFreights = (ArrayList) getIntent().getSerializableExtra(
				"cadPayFreightList");
		orderPrices = (ArrayList) getIntent().getSerializableExtra(
				"orderPriceList");
		totalPriceBackup = totalPrice;
		Window mywindow = this.getWindow();
		// NOT_TOUCH_MODAL lets touches outside this window reach what is behind it, and
		// WATCH_OUTSIDE_TOUCH makes such touches arrive as ACTION_OUTSIDE in onTouchEvent.
		mywindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		mywindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		Display display = getWindowManager().getDefaultDisplay();
		float density = getResources().getDisplayMetrics().density;
		int height = display.getHeight();
		int width = display.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		WindowManager.LayoutParams params = mywindow.getAttributes();
		// Window is the screen height less 60 dp, pinned to the top. For example, 1920 px at
		// density 1.5 gives 1920 - 90 = 1830 px.
		int height2 = (int) ((float) height - (60 * density));
		params.height = height2;
		params.width = width;
		params.gravity = Gravity.TOP;
		this.getWindow().setAttributes(params);
		pictureBytes = getIntent().getByteArrayExtra("pictureShare");

		prefs = getSharedPreferences("OrderActivity", Activity.MODE_PRIVATE);

		freightMap = loadFreightRules();
		totalPriceView = (TextView) findViewById(R.id.totalPrice);

		onlinePriceView = (TextView) findViewById(R.id.onlinePrice);
		priceLabelView = (TextView) findViewById(R.id.arrivalLabel);
		totalPayView = (TextView) findViewById(R.id.totalPayPrice);
		priceInput = (EditText) findViewById(R.id.priceInput);
		// Price input accepts unsigned decimals; the phone input below accepts unsigned whole
		// digits only.
		priceInput.setKeyListener(new DigitsKeyListener(false, true));
		submitButton = (Button) findViewById(R.id.submitButton);
		progressBar = (ProgressBar) findViewById(R.id.orderProgress);
		hintView = (TextView) findViewById(R.id.hintView);
		messageInput = (EditText) findViewById(R.id.message);

		submitButton.setOnClickListener(new SubmitClickListener(this));
		addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
		orderButton = (Button) findViewById(R.id.orderButton);
		regionView = (TextView) findViewById(R.id.region);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingContainer);
		scrollView = (ScrollView) findViewById(R.id.orderscrollview);
		noticeView = (TextView) findViewById(R.id.notice);
		addressInput = (EditText) findViewById(R.id.address);
		nameInput = (EditText) findViewById(R.id.userName);
		phoneInput = (EditText) findViewById(R.id.phoneNum);
		phoneInput.setKeyListener(new DigitsKeyListener(false, false));
		payButtonOne = (Button) findViewById(R.id.payButtonOne);
		payButtonTwo = (Button) findViewById(R.id.payButtonTwo);
		// 获取支付方式
		paymentType = prefs.getInt("paymentType", -1);
		totalPriceView
				.setText(new StringBuilder(String.valueOf(context
						.getString(R.string.order_allprice_sum)))
						.append(formatMoney(totalPrice)).toString());

		// Restores the pay buttons and price lines for the saved method. Pay-on-arrival highlights
		// the second button and adds arrivalPrice. Types 1 to 4 label and highlight the first
		// button and add onlinePrice. With nothing saved, the freight and total lines are hidden.
		switch (paymentType) {
		case 0:
			payButtonOne.setBackgroundResource(R.drawable.onlineunselected);
			payButtonOne.setPadding(dipToPx(80), 0, 0, 0);
			payButtonTwo.setBackgroundResource(R.drawable.onlineselected);
			payButtonTwo.setPadding(dipToPx(80), 0, 0, 0);
			if (arrivalPrice == 0) {
				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append("0.00").toString());
			} else {

				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append(formatMoney(arrivalPrice)).toString());
			}
			totalPayView
					.setText(new StringBuilder(String.valueOf(context
							.getString(R.string.order_alltotalprice_sum)))
							.append(formatTwoDecimals(totalPrice + arrivalPrice))
							.toString());
			break;
		case 1:
			payButtonOne.setText(payMethodNames[1]);
			payButtonOne.setBackgroundResource(R.drawable.onlineselected);
			payButtonOne.setPadding(dipToPx(80), 0, 0, 0);
			payButtonTwo.setBackgroundResource(R.drawable.onlineunselected);
			payButtonTwo.setPadding(dipToPx(80), 0, 0, 0);
			if (onlinePrice == 0) {
				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append("0.00").toString());
			} else {

				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append(formatMoney(onlinePrice)).toString());
			}
			totalPayView
					.setText(new StringBuilder(String.valueOf(context
							.getString(R.string.order_alltotalprice_sum)))
							.append(formatTwoDecimals(totalPrice + onlinePrice))
							.toString());
			break;
		case 2:
			payButtonOne.setText(payMethodNames[2]);
			payButtonOne.setBackgroundResource(R.drawable.onlineselected);
			payButtonOne.setPadding(dipToPx(80), 0, 0, 0);
			payButtonTwo.setBackgroundResource(R.drawable.onlineunselected);
			payButtonTwo.setPadding(dipToPx(80), 0, 0, 0);
			if (onlinePrice == 0) {
				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append("0.00").toString());
			} else {

				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append(formatMoney(onlinePrice)).toString());
			}
			totalPayView
					.setText(new StringBuilder(String.valueOf(context
							.getString(R.string.order_alltotalprice_sum)))
							.append(formatTwoDecimals(totalPrice + onlinePrice))
							.toString());
			break;
		case 3:
			payButtonOne.setText(payMethodNames[3]);
			payButtonOne.setBackgroundResource(R.drawable.onlineselected);
			payButtonOne.setPadding(dipToPx(80), 0, 0, 0);
			payButtonTwo.setBackgroundResource(R.drawable.onlineunselected);
			payButtonTwo.setPadding(dipToPx(80), 0, 0, 0);
			if (onlinePrice == 0) {
				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append("0.00").toString());
			} else {

				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append(formatMoney(onlinePrice)).toString());
			}
			totalPayView
					.setText(new StringBuilder(String.valueOf(context
							.getString(R.string.order_alltotalprice_sum)))
							.append(formatTwoDecimals(totalPrice + onlinePrice))
							.toString());
			break;
		case 4:
			payButtonOne.setText(payMethodNames[4]);
			payButtonOne.setBackgroundResource(R.drawable.onlineselected);
			payButtonOne.setPadding(dipToPx(80), 0, 0, 0);
			payButtonTwo.setBackgroundResource(R.drawable.onlineunselected);
			payButtonTwo.setPadding(dipToPx(80), 0, 0, 0);
			if (onlinePrice == 0) {
				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append("0.00").toString());
			} else {

				onlinePriceView
						.setText(new StringBuilder(String.valueOf(context
								.getString(R.string.order_onlinepay_freight)))
								.append(formatMoney(onlinePrice)).toString());
			}
			totalPayView
					.setText(new StringBuilder(String.valueOf(context
							.getString(R.string.order_alltotalprice_sum)))
							.append(formatTwoDecimals(totalPrice + onlinePrice))
							.toString());
			break;
		default: {
			payButtonOne.setBackgroundResource(R.drawable.onlineunselected);
			payButtonOne.setPadding(dipToPx(80), 0, 0, 0);
			payButtonTwo.setBackgroundResource(R.drawable.onlineunselected);
			payButtonTwo.setPadding(dipToPx(80), 0, 0, 0);
			onlinePriceView.setVisibility(View.GONE);
			totalPayView.setVisibility(View.GONE);

		}
		}
		payButtonOne.setOnTouchListener(new OnlinePayTouchListener(this));
		payButtonTwo.setOnTouchListener(new CashOnDeliveryTouchListener(this));
		agreementView = (TextView) findViewById(R.id.agreement);
		String prefix = getResources().getString(R.string.confirm_pre);
		String subfix = getResources().getString(R.string.confirm_pos);
		SpannableStringBuilder builder = new SpannableStringBuilder(prefix
				+ subfix);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffff1d77);
		// Colors only the text after the prefix.
		builder.setSpan(redSpan, prefix.length(),
				prefix.length() + subfix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		agreementView.setText(builder);
		agreementView.setOnClickListener(new AgreementClickListener(this));
		String uName = prefs.getString(userNameKey, null);
		String pNum = prefs.getString(phoneNumKey, null);
		String province = prefs.getString(provinceKey, null);
		String city = prefs.getString(cityKey, null);
		String district = prefs.getString(districtKey, null);
		String address = prefs.getString(detailAddressKey, null);
		// The region shows only when all three parts are saved; otherwise the placeholder asks the
		// user to pick one.
		if (province == null || city == null || district == null) {
			regionView.setText("点击选择 省/市/区");
			regionView.setTextSize(14);
		} else {
			String regionDisplay = province + "/" + city + "/" + district;
			if (regionDisplay.length() > 15) {
				regionView.setTextSize(12);
			} else {
				regionView.setTextSize(14);
			}
			regionView.setText(province + "/" + city + "/" + district);
		}
		nameInput.setText(uName);
		phoneInput.setText(pNum);
		addressInput.setText(address);
		NameTouchListener nameTListener = new NameTouchListener(this);
		PhoneTouchListener phoneTListener = new PhoneTouchListener(this);
		DetailAddressTouchListener addrsTListener = new DetailAddressTouchListener(this);
		MessageTouchListener messageListener = new MessageTouchListener(this);
		nameInput.setOnTouchListener(nameTListener);
		phoneInput.setOnTouchListener(phoneTListener);
		addressInput.setOnTouchListener(addrsTListener);
		messageInput.setOnTouchListener(messageListener);
		LayoutInflater layoutInflater = context.getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.fragment_popupwindow,
				null);
		popupOptionOne = (Button) popupView.findViewById(R.id.popupOptionOne);
		popupOptionTwo = (Button) popupView.findViewById(R.id.popupOptionTwo);
		popupOptionThree = (Button) popupView
				.findViewById(R.id.popupOptionThree);
		popupOptionFour = (Button) popupView.findViewById(R.id.popupOptionFour);
		// The popup is built once here at 300 × 190 dp and reused by showPayPopup. Each option
		// button carries its own payment-method listener.
		popupWindow = new PopupWindow(popupView, dipToPx(300), dipToPx(190));
		popupOptionOne.setOnClickListener(new ClientPayOptionListener(this));
		popupOptionTwo.setOnClickListener(new WebPayOptionListener(this));
		popupOptionThree.setOnClickListener(new DebitCardPayOptionListener(this));
		popupOptionFour.setOnClickListener(new CreditCardPayOptionListener(this));
		orderButton.setOnClickListener(new OrderButtonListener(this));
		RegionTouchListener regionTouchListener = new RegionTouchListener(this);

		regionView.setOnTouchListener(regionTouchListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back saves the form before finishing. Every key returns true, so no key reaches default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAddressInfo();
			this.finish();
		}
		return true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch outside the window, reported because of the flags set in onCreate, passes the
		// touch's x position through onActivityResult as request 2 and closes the screen. Request
		// 2 matches no case there, so only the base handler runs.
		super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_OUTSIDE: {
			float position = ev.getRawX();
			Intent data = new Intent();
			data.putExtra("position", position);
			this.onActivityResult(2, RESULT_OK, data);
			this.finish();
			break;
		}
		}
		return true;
	}
}
