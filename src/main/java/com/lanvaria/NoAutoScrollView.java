/*
 * A ScrollView that never scrolls by itself to bring a focused child into view. It also manages a
 * 40 dp floating button in a separate overlay window at the bottom right, which becomes visible
 * once the view is scrolled past 400 px. showFloatingButton must run before the other button
 * methods take effect. suppressNextShow makes the next toggle hide the button instead of showing
 * it.
 */
package com.lanvaria;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;

import com.lanvaria.util.AppConfig;
import com.lanvaria.util.ConfigPrefs;

public class NoAutoScrollView extends ScrollView{
	
	Button floatingButton;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private Context context;
	/**
	 * True after construction and after hideFloatingButton; toggleFloatingButton clears it on its
	 * next call.
	 */
	private boolean suppressNextShow;
	NoAutoScrollView self;
	
	public NoAutoScrollView(Context context){
		super(context);
		this.context = context;
		suppressNextShow = true;
		self = this;
	}

	public NoAutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		suppressNextShow = true;
		self = this;
	}
	
	public NoAutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		suppressNextShow = true;
		self = this;
	}
	
	public final void showFloatingButton(){
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// A TYPE_PHONE window added through the application context sits above the activity.
		// FLAG_NOT_FOCUSABLE keeps key focus with the app.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.width = AppConfig.dpToPx(context, 40);
		layoutParams.height = AppConfig.dpToPx(context, 40);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		// With BOTTOM|RIGHT gravity, x and y are offsets inward from the bottom-right corner: 20
		// dp from the right and 80 dp up.
		layoutParams.x = AppConfig.dpToPx(context, 20);
		layoutParams.y = AppConfig.dpToPx(context, 80);;
		
		floatingButton = new Button(context);
		floatingButton.setBackgroundResource(R.drawable.float_btn);
		floatingButton.setTextColor(context.getResources().getColor(R.color.floating_color));
		floatingButton.setOnTouchListener(new ScrollResetTouchListener(this));
		floatingButton.setVisibility(Button.INVISIBLE);
		windowManager.addView(floatingButton, layoutParams);
	}
	
	public final void removeFloatingButton(){
		if(floatingButton != null){
			windowManager.removeView(floatingButton);
		}
	}
	
	public final void hideFloatingButton(){
		if(floatingButton != null){
			floatingButton.setVisibility(Button.INVISIBLE);
			suppressNextShow = true;
		}
	}
	
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect){
		return 0;
	}
	
	public final void toggleFloatingButton(){
		// The first call after construction or hideFloatingButton keeps the button hidden and
		// clears the flag; later calls show it.
		if(suppressNextShow){
			floatingButton.setVisibility(Button.INVISIBLE);
			suppressNextShow = false;
		}else{
			if(floatingButton != null){
				floatingButton.setVisibility(Button.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt){
		super.onScrollChanged(l, t, oldl, oldt);
		if(ConfigPrefs.enabled){
			Log.d("", ""+l+","+t+","+oldl+","+oldt);
		}
		if(floatingButton != null){
			// t is the vertical scroll offset in pixels; any value above 400 shows the button.
			if(t > 400){
				floatingButton.setVisibility(Button.VISIBLE);
			}else{
				floatingButton.setVisibility(Button.INVISIBLE);
			}
		}
	}

}
