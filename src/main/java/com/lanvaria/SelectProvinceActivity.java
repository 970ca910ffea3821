/*
 * Lists every province from the local read-only database as the first step in collecting a
 * province, city and district. Cart mode is chosen by the start_from_cart_view extra. In cart mode
 * the screen uses a custom title bar and ignores outside touches and keys; otherwise it is a
 * dialog-themed window that any outside touch or key closes. A result under request code 1 that
 * carries cityName and districtName, as SelectCityActivity returns, is passed back together with
 * provinceName. ProvinceItemClickListener handles taps.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectProvinceActivity extends Activity {
	
	boolean startFromCartView = false;

	private ListView listView;
	private ArrayAdapter adapter;

	/**
	 * Sent back as provinceName. This class only reads the field, so it holds whatever was stored
	 * before the child activity returned.
	 */
	String provinceName;

	ArrayList provinceNames = new ArrayList();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK) {
			String cityName = data.getStringExtra("cityName");
			String districtName = data.getStringExtra("districtName");

			if (districtName != null && cityName != null) {
				Intent intent = new Intent();

				intent.putExtra("provinceName", provinceName);
				intent.putExtra("cityName", cityName);
				intent.putExtra("districtName", districtName);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			// Runs whenever the request code and result code match, even if a name was missing and
			// the activity stayed open.
			if(startFromCartView == true) {
				MainActivity.enableTabs();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			startFromCartView = extras.getBoolean("start_from_cart_view");
		} 
		else {
			startFromCartView = false;
		}
		
		if(startFromCartView) {
			// Both the custom title request and setTheme must come before setContentView to take
			// effect.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.cities);
			
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.gmarket_cart_title);
			
			TextView titleView = (TextView)findViewById(R.id.cart_title);
			titleView.setText(this.getResources().getString(R.string.text_cart_left_address));
		} 
		else {
			setTheme(R.style.CustomDialog);
			setContentView(R.layout.cities);
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		int flag = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		getWindow().setFlags(flag, flag);
		
		// 获取屏幕的宽度和高度
		WindowManager windowManager  = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Uses 80% of each display side, so 480x800 gives 384x640.
		lp.height = (int) (display.getHeight() * 0.8);
		lp.width = (int)(display.getWidth() * 0.8);
		getWindow().setAttributes(lp);
		
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + getString(R.string.city_db_dir) + "/cityData",
				 null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		// No selection and no ordering, so every province row comes back in table order.
		Cursor c = db.query("t_province", new String[]{"ProName"}, null, null, null, null, null);// 查询并获得游标
		if(c.getCount()<=0){
			Log.e("SelectProvinceActivity.getProvinceName", "cursor.getCount() <= 0");
		} else {
			c.moveToFirst();
			while(!c.isAfterLast()){ //循环输出游标中的数据
			    int nameColumn = c.getColumnIndexOrThrow("ProName");
			    // This local variable shadows the field of the same name, so filling the list
			    // leaves the field untouched.
			    String provinceName = c.getString(nameColumn);
				provinceNames.add(provinceName);
				c.moveToNext();
			}
		}
		c.close();
		db.close();
		
		listView = (ListView)findViewById(R.id.lv_tiles);
		adapter = new ArrayAdapter(this, R.layout.cities_item, provinceNames);
		listView.setAdapter(adapter);
		
		ProvinceItemClickListener listener = new ProvinceItemClickListener(this);
		listView.setOnItemClickListener(listener);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(startFromCartView == false)
			finish();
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
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			if(startFromCartView == false)
				finish();
		}
		return true;
	}
}
