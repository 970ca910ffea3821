/*
 * Shows the server's feedback page in a JavaScript-enabled WebView inside a shortened, top-aligned
 * window. The page URL is built from the domain and server_context strings plus
 * "/feedBack.action". The query carries page 1 and the device ID from TelephonyManager. An outside
 * tap closes the window unless it falls in the rightmost fifth of the screen, and the close button
 * is wired last.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvaria.util.AppConfig;
import com.lanvaria.util.ConfigPrefs;

public class FeedbackActivity extends Activity {
	private WebView webView;
	private String pageUrl;
	private Button backButton;
	RelativeLayout rootLayout;

	public FeedbackActivity() {
		super();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);				   
			Display display = this.getWindowManager().getDefaultDisplay();
			float factor = this.getResources()
					.getDisplayMetrics().density;
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			// The window is 60dp shorter than the display: at density 1.5 on an 800px display, 800
			// - 90 = 710px.
			params.height = (int) (display.getHeight() - 60.0f * factor);
			params.width = display.getWidth();
			params.gravity = Gravity.TOP;
			this.getWindow().setAttributes(params);		
		this.setContentView(R.layout.activity_feedback);
		rootLayout = (RelativeLayout)findViewById(R.id.rootLayout);		
		webView = (WebView) findViewById(R.id.loginWebView);
		// Page navigation is handled by FeedbackWebClient.
		webView.setWebViewClient(new FeedbackWebClient(this));
		webView.getSettings().setJavaScriptEnabled(true);		
		pageUrl = new StringBuilder(getResources().getString(R.string.domain))
				.append(getString(R.string.server_context)).append("/feedBack.action")
				.toString();
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null. A null ID is
		// appended as the text "null" by StringBuilder.
		String imei = tm.getDeviceId();
		pageUrl = new StringBuilder(pageUrl).append("?pageNo=1").append("&IMEI=").append(imei).toString();
		// toString never returns null, so the page always loads. The URL is logged only when
		// ConfigPrefs.enabled is set.
		if (pageUrl != null) {
			webView.loadUrl(pageUrl);
			if (ConfigPrefs.enabled)
				Log.d("ztest", pageUrl);				
		}
		backButton = (Button)findViewById(R.id.leftPanelViewCloseBtn);
		backButton.setOnClickListener(new FeedbackBackListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if(MotionEvent.ACTION_OUTSIDE ==event.getAction()){
			float x = event.getRawX();
			int segWidth = AppConfig.screenWidth/5;
			// For example, a 720px screen gives segWidth 144, so x = 600 gives 600/144 = 4, the
			// last column, which keeps the page open. Every other column finishes it.
			int position = Float.valueOf(x).intValue()/segWidth;
			boolean finish = true;			
			if(4 ==position){
				finish = false;
			}	
			if(finish){
				this.finish();
			}				
		}
			// Every touch event is reported as consumed.
			return true;
		
	}	
}
