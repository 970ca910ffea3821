/*
 * Opens a payment page for one order in a WebView, with the price, order IDs and payment type
 * taken from the launching intent. The page reports back through a JavaScript interface named
 * "OnlinePay", which calls getOnlinePayResult. The back key reports "fail" instead. Both paths
 * finish with RESULT_OK and a "WapPayResult" extra, so the caller must read the extra to tell the
 * outcome.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

public class OnlinePay extends Activity{
	
	private final String TAG = "OnlinePayActivity";
	private float totalPrice = -1;
	private String strOrderId;
	private int type = -1;
	private WebView webvOnlinePay;
	RelativeLayout relativePrgs;
	public static final String URL_ONLINE_PAY = "/alipay/pay.jsp";
	public static final String PARAM_PRICE = "orderPrice";
	public static final String PARAM_ORDER_ID = "orderIDs";
	public static final String PARAM_TYPE = "type";
	public static final int ALIPAY_WAP = 1;
	public static final int ALIPAY_CREDIT_CARD = 2;
	public static final int ALIPAY_CASH_CARD = 3;
	
	/**
	 * The launching intent must carry extras, since getExtras() is dereferenced directly.
	 */
	private void initParam()
	{
		totalPrice = getIntent().getExtras().getFloat(PARAM_PRICE);
		strOrderId = getIntent().getExtras().getString(PARAM_ORDER_ID);
		type = getIntent().getExtras().getInt(PARAM_TYPE);
	}
	
	private void initView()
	{
		setContentView(R.layout.online_pay);
		webvOnlinePay = (WebView)findViewById(R.id.webv_online_pay);
		relativePrgs = (RelativeLayout)findViewById(R.id.prgs);
		webvOnlinePay.getSettings().setJavaScriptEnabled(true);
		webvOnlinePay.setWebViewClient(new OnlinePayWebViewClient(this));
		// Scripts on the loaded page can call this activity's public methods through the
		// "OnlinePay" object.
		webvOnlinePay.addJavascriptInterface(this, "OnlinePay");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		initParam();
		initView();
		if(totalPrice != -1)
		{
			// The URL is two string resources followed by the path and query, for example
			// ".../alipay/pay.jsp?orderPrice=12.5&orderIDs=A1&type=1".
			String payURL = getString(R.string.url_cache_base) + getString(R.string.url_online_pay) +
								URL_ONLINE_PAY + "?" + PARAM_PRICE + "=" + totalPrice +
								"&" + PARAM_ORDER_ID + "=" + strOrderId + "&" + PARAM_TYPE + "=" 
								+ type;
			webvOnlinePay.loadUrl(payURL);
		}
		else
		{
			Log.e(TAG, "totalPrice is -1");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent();
			intent.putExtra("WapPayResult", "fail");
			setResult(RESULT_OK, intent);
			finish();
		}
		// Returns true for every key, so no key ever reaches the default handling.
		return true;
	}
	
	/**
	 * 消息回调方法
	 * */
	public void getOnlinePayResult(String strPayResult)
	{
		Intent intent = new Intent();
		intent.putExtra("WapPayResult", strPayResult);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// The analytics pause and resume calls are paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
