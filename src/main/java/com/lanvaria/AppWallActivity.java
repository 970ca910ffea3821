/*
 * Shows an exchange-offer wall in a shortened, top-aligned window that lets touches outside it
 * reach whatever lies behind. onCreate sizes the window, inflates the layout and hands the
 * container and list to an ExchangeViewManager, which fills them. It also records which screen
 * opened it. onTouchEvent splits the screen width into five columns and closes the wall on an
 * outside tap, except for the one column tied to the opening screen.
 */
package com.lanvaria;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.lanvaria.util.AppConfig;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

public class AppWallActivity extends Activity {
	Activity activity;
	private final String tag = "AppWallActivity";
	private Button backButton;
	private String startFrom;
	public AppWallActivity() {
		super();
		activity =this;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to the windows behind it, and
		// FLAG_WATCH_OUTSIDE_TOUCH still delivers them here as ACTION_OUTSIDE.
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
			// Leaves 60dp free at the bottom: on a 1920px-tall screen with density 3.0, the height
			// is 1920 - 180 = 1740px.
			params.height = (int) (display.getHeight() - 60.0f * factor);
			params.width = display.getWidth();
			params.gravity = Gravity.TOP;
			this.getWindow().setAttributes(params);
			this.setContentView(R.layout.activity_appwall);
			ViewGroup adWallContainer = (ViewGroup) findViewById(R.id.adWallContainer);
			ListView list= (ListView) findViewById(R.id.list);
			ExchangeViewManager mOffers = new ExchangeViewManager(this, new ExchangeDataService());
	        mOffers.addView(adWallContainer,list);			
	        // Null when the extra is absent; then neither exemption in onTouchEvent matches, and
	        // every outside tap closes the wall.
	        startFrom =getIntent().getStringExtra("startFrom");
	        
			backButton = (Button) findViewById(R.id.leftPanelViewCloseBtn);
			backButton.setOnClickListener(new AppWallBackListener(this));
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if(MotionEvent.ACTION_OUTSIDE ==event.getAction()){
			float x = event.getRawX();
			int segWidth = AppConfig.screenWidth/5;
			// Maps the tap to a fifth of the screen: with screenWidth 1080, segWidth is 216, so x
			// = 900 gives column 4. AppConfig.screenWidth must already hold at least 5, or
			// segWidth is zero and the division throws.
			int position = Float.valueOf(x).intValue()/segWidth;
			boolean finish = true;
			// Column 0 stays open when started from ProductListActivity, and column 4 when started
			// from MainActivity; any other outside tap finishes.
			if(0==position&& "ProductListActivity".equals(startFrom)){
				finish = false;
			}
			if(4 ==position && "MainActivity".equals(startFrom)){
				finish = false;
			}	
			if(finish){
				this.finish();
			}				
		}
			// Every touch event is reported as consumed, whether or not it was an outside tap.
			return true;
		
	}

}
