/*
 * Shows the details of one order in a window pinned to the top of the screen, read from intent
 * extras named in fieldNames. Each value is appended to the text its view already holds from the
 * layout. The address view joins province, city, district and detailAddr. Express details load on
 * demand: ExpressInfoClickListener and ExpressInfoHandler share the progress layout and the
 * WebView. The close button, or a touch outside the window that lands outside the fourth fifth of
 * the screen, ends the activity.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

public class OrderInfoActivity extends Activity{
	
	/**
	 * The code reads these by position, for example 8 = "orderSN", 10 = "ID" and 12 =
	 * "paymentType", so reordering the array changes which extra each view shows.
	 */
	public static final String[] fieldNames = {"oderTime",
		"userName", "userPhone", "province", 
		"city", "district", "detailAddr",
		"expressInfo", "orderSN", "expressCompany", "ID", "status",
		"paymentType", "payOrNot"};
	// OrderItemTouchListener puts the extras under this name
	public static final String[] EXTRA_KEYS = fieldNames;
	Activity activity = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window setup matches ModifyAddrActivity: outside touches arrive as ACTION_OUTSIDE,
		// and the height is the screen height minus 60 dp.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		Display screenDisp = getWindowManager().getDefaultDisplay();   
		float disp = getResources().getDisplayMetrics().density;
		DisplayMetrics dm = new DisplayMetrics();  
		screenDisp.getMetrics(dm);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.height=(int)(screenDisp.getHeight()-60 * disp);
		lp.width=screenDisp.getWidth();  
		lp.gravity=Gravity.TOP;  
		this.getWindow().setAttributes(lp);
		setContentView(R.layout.order_info);
		TextView orderSN = (TextView)findViewById(R.id.order_sn);
		TextView date = (TextView)findViewById(R.id.date);
		TextView name = (TextView)findViewById(R.id.name);
		TextView phone = (TextView)findViewById(R.id.phone);
		TextView address = (TextView)findViewById(R.id.address);
		TextView expressInfo = (TextView)findViewById(R.id.express_info);
		TextView id = (TextView)findViewById(R.id.id);
		WebView web = (WebView)findViewById(R.id.web);
		findViewById(R.id.split2);
		Button showInfo = (Button)findViewById(R.id.show_exp_info);
		Intent intent = getIntent();
		String temp = null;
		// append keeps the label text that the layout gives each view.
		if((temp = intent.getStringExtra(fieldNames[10])) != null){
			id.append(temp);
		}
		if((temp = intent.getStringExtra(fieldNames[0])) != null){
			date.append(temp);
		}
		if((temp = intent.getStringExtra(fieldNames[1])) != null){
			name.append(temp);
		}
		if((temp = intent.getStringExtra(fieldNames[2])) != null){
			phone.append(temp);
		}
		// Indexes 3 to 6 are province, city, district and detailAddr. They are appended with no
		// separator, and any missing part is skipped.
		for(int i = 3; i <= 6; i++){
			if((temp = intent.getStringExtra(fieldNames[i])) != null){
				address.append(temp);
			}
		}
		// Both values default to 0 when the extra is absent.
		int paymentType = intent.getIntExtra(fieldNames[12], 0);
		int payOrNot = intent.getIntExtra(fieldNames[13], 0);
		String status = intent.getStringExtra(fieldNames[11]) ;
		String canclePayText = activity.getString(R.string.canceled);
		String payText = activity.getString(R.string.paid);
		// The status label needs the status to equal the canceled or paid text. For paymentType 0
		// nothing else is needed; otherwise payOrNot must also be 1. For example, paymentType 1,
		// payOrNot 0 and status paid leave the label hidden.
		if(paymentType == 0){
			if(canclePayText.equals(status) || payText.equals(status)){
				((TextView)findViewById(R.id.payment_status)).setVisibility(TextView.VISIBLE);
			}
		}else if(payOrNot == 1 && (canclePayText.equals(status) || payText.equals(status))){
			((TextView)findViewById(R.id.payment_status)).setVisibility(TextView.VISIBLE);
		}
		
		// The view named expressInfo shows the "expressCompany" extra. A missing or empty value
		// shows the not-available text.
		if((temp = intent.getStringExtra(fieldNames[9])) != null && !temp.equals("")){
			expressInfo.append(temp);
		}else{
			expressInfo.append(activity.getString(R.string.not_available));
		}
		String orderSNStr = null;
		orderSNStr = intent.getStringExtra(fieldNames[8]);
		RelativeLayout prgs = (RelativeLayout)findViewById(R.id.prgs);
		// The progress layout starts hidden; the express-info listener and handler receive it to
		// show and hide.
		prgs.setVisibility(RelativeLayout.GONE);
		if(orderSNStr != null && !orderSNStr.equals("")){
			orderSN.append(orderSNStr);
		}else{
			orderSN.append(activity.getString(R.string.not_available));
		}
		ExpressInfoHandler handler = new ExpressInfoHandler(this, prgs, web);
		showInfo.setOnClickListener(new ExpressInfoClickListener(
				this, prgs, web, intent, handler));
		Button close = (Button)findViewById(R.id.close_button);
		close.setOnClickListener(new ReturnResultClickListener(this));
		
	}
	@Override
	protected void onPause() {
		super.onPause();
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
		// A touch outside the window closes it, unless it falls in the fourth fifth of the screen width
		if(MotionEvent.ACTION_OUTSIDE == event.getAction()){  
			float x = event.getRawX();
			int screenSize = AppConfig.screenWidth;
			Float x2 = Float.valueOf(x);
			// With a width of 1000 each bucket is 200 px, so x = 650 gives 3 and the window stays
			// open.
			int code = x2.intValue() / (screenSize/5);
			boolean outSide = true;
			if(3 == code){
				outSide = false;
			}
        	if(outSide){
	    		Intent intent = new Intent();
	    		// The "needFinish" extra tells the caller that the info window was closed by an
	    		// outside touch.
	    		intent.putExtra("needFinish", true);
	    	    setResult(RESULT_OK, intent);  
                finish();  
        	}
        }
		return true;
    }
}
