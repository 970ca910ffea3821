/*
 * Lets the user edit a delivery address in a window pinned to the top of the screen, and keeps the
 * values in the "OrderActivity" shared preferences. onCreate sizes the window, wires the listeners
 * and fills the fields from stored values. onActivityResult takes the province, city and district
 * picked for request code 1, shows them and stores them. saveAddress writes the three text fields
 * and, if a province and city were picked in this instance, starts FreightFeeTask on a new thread.
 * The back key, and a touch outside the window that lands outside the rightmost fifth of the
 * screen, both save and close.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.util.AppConfig;

public class ModifyAddrActivity extends Activity{
	/**
	 * These key names serve both as preference keys and, for the region, as the extra names read
	 * from the result intent.
	 */
	private final String provinceNameKey = "provinceName";
	private final String cityNameKey = "cityName";
	private final String districtNameKey = "districtName";
	private final String detailAddrKey = "detailAddr";
	private final String userNameKey = "userName";
	private final String phoneNumKey = "phoneNum";
	private Button saveButton;
	private Button closeButton;
	private TextView regionView;
	private EditText detailAddrInput;
	private EditText userNameInput;
	private EditText phoneNumInput;
	/**
	 * Only onActivityResult sets these, and onCreate does not load them from preferences, so they
	 * stay null until a region is picked in this instance.
	 */
	private String selectedProvince = null;
	private String selectedCity = null;
	SharedPreferences prefs;
	ModifyAddrActivity self = this;
	
	/**
	 * Writes only the three text fields; the region was already stored when it was picked.
	 * commit() writes synchronously before the freight task starts.
	 */
	final void saveAddress(){
		SharedPreferences.Editor editor = prefs.edit();
		String detailAddr = detailAddrInput.getText().toString();
		String userName = userNameInput.getText().toString();
		String phoneNum = phoneNumInput.getText().toString();
		editor.putString(detailAddrKey, detailAddr);
		editor.putString(userNameKey, userName);
		editor.putString(phoneNumKey, phoneNum);
		editor.commit();
		// The task runs only when both the province and the city are known. It receives the
		// strings as they are at this moment.
		if(selectedProvince != null && selectedCity != null){
			final String province = selectedProvince;
			final String city = selectedCity;
			Thread thread = new Thread(new FreightFeeTask(this, province, city));
			thread.start();
		}
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    // Only request code 1 is handled; any other code falls to the empty default.
	    switch (requestCode) {  
	        case 1:  
	            if (resultCode == RESULT_OK) {  
	                String provinceName = data .getStringExtra(provinceNameKey);  
	                String cityName = data .getStringExtra(cityNameKey);  
	                String districtName = data .getStringExtra(districtNameKey);  
	                // If any of the three names is null, the placeholder prompt is shown at 14sp.
	                // The nulls are still stored below, and putString with null removes that key.
	                if(provinceName != null && cityName != null && districtName != null){
	                	String result = provinceName + "/" + cityName + "/" + districtName ;
	                	// For example, three 6-character names joined by two slashes give 20
	                	// characters, which is over 15, so the text drops to 12sp to fit.
	                	if(result.length() > 15){
	                		regionView.setTextSize(12);
	                	}else{
	                    	regionView.setTextSize(14);
	                	}
		                regionView.setText(result);  
	                }else{
		                regionView.setText("点击选择 省/市/区");  
	                	regionView.setTextSize(14);
	                }
	                SharedPreferences.Editor editor = prefs.edit();
	                editor.putString(provinceNameKey, provinceName);
	                editor.putString(cityNameKey, cityName);
	                editor.putString(districtNameKey, districtName);
	                editor.commit();
	                // These are set even when a name is null, which stops saveAddress from
	                // starting the freight task.
	                selectedProvince = provinceName;
	                selectedCity = cityName;
	            }  
	            break;  
	  
	        default:  
	    }  
	}  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NOT_TOUCH_MODAL passes touches outside this window to the windows behind it.
		// WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE to onTouchEvent, which decides whether to
		// close.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		Display screenDisp = getWindowManager().getDefaultDisplay();   
		float disp = getResources().getDisplayMetrics().density;
		 DisplayMetrics dm = new DisplayMetrics();  
		 screenDisp.getMetrics(dm);
		 WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		 // The window is the screen height minus 60 dp. On a 1920 px screen at density 3 that is
		 // 1920 - 180 = 1740 px, and TOP gravity leaves the bottom strip uncovered.
		 lp.height=(int)(screenDisp.getHeight()-60 * disp);
		 lp.width=screenDisp.getWidth();  
		 lp.gravity=Gravity.TOP;  
		 this.getWindow().setAttributes(lp);
		// prefs must be set here, before any path can reach saveAddress.
		prefs = getSharedPreferences("OrderActivity", MODE_PRIVATE);
		setContentView(R.layout.modify_addr);
		regionView = (TextView) findViewById(R.id.region_display);
		AddressTouchListener listener = new AddressTouchListener(this);
		regionView.setOnTouchListener(listener);
		saveButton = (Button)this.findViewById(R.id.save_addr_button);
		saveButton.setOnClickListener(new SaveAddrClickListener(this));
		closeButton = (Button)this.findViewById(R.id.modify_addr_close);
		closeButton.setOnClickListener(new CancelAddrClickListener(this));
		detailAddrInput = (EditText)this.findViewById(R.id.detail_addr);
		userNameInput = (EditText)this.findViewById(R.id.user_name);
		phoneNumInput = (EditText)this.findViewById(R.id.phone_num);
		// Limits phone input to the digits 0-9, with no sign and no decimal point.
		phoneNumInput.setKeyListener(new DigitsKeyListener(false, false));
		String userName = prefs.getString(userNameKey, null);
		String phoneNum = prefs.getString(phoneNumKey, null);
		String provinceName = prefs.getString(provinceNameKey, null);
		String cityName = prefs.getString(cityNameKey, null);
		String districtName = prefs.getString(districtNameKey, null);
		String detailAddr = prefs.getString(detailAddrKey, null);
		// Uses the same display rules as onActivityResult, including the 15-character threshold
		// for the smaller text size.
		if(provinceName != null && cityName != null && districtName != null){
			String result = provinceName + "/" + cityName + "/" + districtName ;
        	if(result.length() > 15){
        		regionView.setTextSize(12);
        	}else{
            	regionView.setTextSize(14);
        	}
            regionView.setText(provinceName + "/" + cityName + "/" + districtName);  
		}else{
            regionView.setText("点击选择 省/市/区");  
        	regionView.setTextSize(14);
		}
		userNameInput.setText(userName);
		phoneNumInput.setText(phoneNum);
		detailAddrInput.setText(detailAddr);
	}
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent){
		if(paramInt == KeyEvent.KEYCODE_BACK){
			saveAddress();
			self.finish();
		}
		// For the back key this returns true without calling super, so the default back handling
		// does not also run. Other keys go to super.
		return paramInt == KeyEvent.KEYCODE_BACK || super.onKeyDown(paramInt, paramKeyEvent);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		super.onTouchEvent(event);
		// A touch outside the window closes it, unless it falls in the fifth fifth of the screen width
		if(MotionEvent.ACTION_OUTSIDE == event.getAction()){  
			float x = event.getRawX();
			int screenSize = AppConfig.screenWidth;
			Float x2 = Float.valueOf(x);
			// Splits the screen into five buckets. With a width of 1080 each bucket is 216 px, so
			// x = 900 gives 900 / 216 = 4 and the window stays open. AppConfig.screenWidth must
			// already be set.
			int code = x2.intValue() / (screenSize/5);
			boolean outSide = true;
			if(4 == code){
				outSide = false;
			}
        	if(outSide){
        		saveAddress();
                finish();  
        	}
        }
		// Always returns true, so every touch event is consumed here.
		return true;
    }
	
}
