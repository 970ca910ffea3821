/*
 * Shows a product's large images in a Gallery, inside a window pinned to the top of the screen
 * that lets touches elsewhere pass through. The intent supplies the starting index, the list of
 * image addresses and a marker for which screen opened it. Every index in bitmapCache starts out
 * holding one shared placeholder bitmap. The Gallery adapter, the GalleryHandler and a background
 * LargeImageLoader thread are each given this activity, so they share its fields. A touch outside
 * the window is mapped to a fifth of the screen width, and that decides whether the activity
 * closes.
 */
package com.lanvaria;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.lanvaria.util.AppConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class LargeProductImageActivity extends Activity {

	int position;
	private Button closeButton;
	ArrayList largeImageList; // 大图地址列表
	HashMap bitmapCache;      // 已下载的大图
	private Gallery gallery;  // Gallery对象
	GalleryImageAdapter adapter; // Gallery组件绑定的适配器
	private final int sampleSize = 2;
	private final int columnCount = 3;
	private String startFrom;
	RelativeLayout container;
	Activity activity = this;
	GalleryHandler preloader;

	public LargeProductImageActivity() {
		// The cache is created here so that it already exists when loadIntentData fills it during
		// onCreate.
		bitmapCache = new HashMap();
	}

	/**
	 * 获取传递过来的参数
	 */
	private void loadIntentData() {
		// With no extra, the gallery opens on index 0.
		position = getIntent().getIntExtra("LargeImagePosition", 0);
		largeImageList = getIntent().getStringArrayListExtra("productLargeImageList");
		InputStream is = this.getResources().openRawResource(R.drawable.large_image_placeholder);
		// Only one placeholder bitmap is decoded. For a list of 4 addresses, keys 0 to 3 all map
		// to this same Bitmap object.
		Bitmap cursor = (new BitmapDrawable(is)).getBitmap();
		// A missing list leaves the cache empty and skips the loop.
		for (int i = 0; largeImageList != null && i < largeImageList.size(); i++){
			bitmapCache.put(i, cursor);
		}
		
		// This may be null, and onTouchEvent treats null as matching neither accepted screen.
		startFrom = getIntent().getStringExtra("startFrom");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.large_product_image);
		// FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
		// FLAG_WATCH_OUTSIDE_TOUCH also reports them here as ACTION_OUTSIDE, which onTouchEvent
		// relies on.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

		Display display = this.getWindowManager().getDefaultDisplay();
		float density = getResources().getDisplayMetrics().density;

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window is 60dp shorter than the display and anchored at the top. For example, a
		// height of 1280 px at density 2 gives 1160 px, leaving a strip below uncovered.
		params.height = (int) (display.getHeight() - 60 * density);
		params.width = display.getWidth();
		params.gravity = Gravity.TOP;
		getWindow().setAttributes(params);

		// This has to run before the adapter is set and setSelection is called, because both
		// depend on the list and position it loads.
		this.loadIntentData();

		this.gallery = (Gallery) super.findViewById(R.id.gd_large);
		this.container = (RelativeLayout) super.findViewById(R.id.large);
		this.adapter = new GalleryImageAdapter(this);
		this.gallery.setAdapter(adapter);
		this.gallery.setSelection(position);

		// 为关闭按钮注册被点击的监听器
		closeButton = (Button) super.findViewById(R.id.bt_close);
		closeButton.setOnClickListener(new LargeImageCloseListener(this));

		// The handler and loader thread are only created when image addresses were passed in.
		if (largeImageList != null) {
			this.preloader = new GalleryHandler(this);
			new Thread(new LargeImageLoader(this)).start();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event); // 抛到父类
		int action = event.getAction();
		boolean result = true;
		if (MotionEvent.ACTION_OUTSIDE == action) {
			float xCord = event.getRawX();
			// The screen is cut into five columns. With screenWidth 720, boundary is 144. A touch
			// at x=100 gives choice 0 and keeps the window open only when startFrom is "HotPage".
			// x=200 gives choice 1 and keeps it open only for "MainActivity". Any other column
			// closes it.
			int boundary = AppConfig.screenWidth / 5; // 匹配主页面的边界
			int choice = Float.valueOf(xCord).intValue() / boundary;
			switch (choice) {
			case 0:
				if (startFrom == null || startFrom.equals("HotPage") == false)
					result = false;
				break;
			case 1:
				if (startFrom == null || startFrom.equals("MainActivity") == false)
					result = false;
				break;
			default:
				result = false;
				break;
			}
			if (result == false)
				this.finish();
		}
		// The event is reported as handled whether or not the activity finished.
		return true;
	}
}
