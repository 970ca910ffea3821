/*
 * Shows a static guarantee page from the server in a WebView. The window is shortened by 60dp,
 * top-aligned, and lets outside touches reach the windows behind while still reporting them here.
 * The page URL is the server_domain and server_context strings plus
 * "/forClient/guarantee/index.html". An outside tap closes the page unless it lands in the
 * rightmost fifth of the screen. Pause and resume are reported to Umeng analytics.
 */
package com.lanvaria;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvaria.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

public class GuaranteeActivity extends Activity {
	Activity activity;
	private final String tag = "GuaranteeActivity";
	private final String guaranteePath = "/forClient/guarantee/index.html";
	private Button backButton;
	private String pageUrl;
	private WebView webView;
	RelativeLayout rootLayout;
	
	public GuaranteeActivity() {
		super();
		activity = this;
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
			// The height is the display height minus 60dp in pixels: at density 3.0, 1920 - 180 =
			// 1740px.
			params.height = (int) (display.getHeight() - 60.0f * factor);
			params.width = display.getWidth();
			params.gravity = Gravity.TOP;
			this.getWindow().setAttributes(params);
			this.setContentView(R.layout.activity_guarantee);
			webView = (WebView)findViewById(R.id.guaranteeWebView);
			rootLayout = (RelativeLayout)findViewById(R.id.rootLayout);
			// The client is set before loadUrl, so GuaranteeWebClient receives events from the
			// first page load onward.
			webView.setWebViewClient(new GuaranteeWebClient(this));			
			backButton = (Button)findViewById(R.id.leftPanelViewCloseBtn);
			backButton.setOnClickListener(new GuaranteeBackListener(this));
			pageUrl = new StringBuilder(getString(R.string.server_domain))
			.append(getString(R.string.server_context)).append(guaranteePath)
			.toString();
			webView.loadUrl(pageUrl);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking needs onPause and onResume paired in each tracked activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if(MotionEvent.ACTION_OUTSIDE ==event.getAction()){
			float x = event.getRawX();
			int segWidth = AppConfig.screenWidth/5;
			// For example, screenWidth 1080 gives segWidth 216. A tap at x = 430 gives column 1,
			// which finishes the page, while x = 900 gives column 4, which keeps it open.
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
