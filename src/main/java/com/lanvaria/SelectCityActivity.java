/*
 * Shows, in a window sized to 80% of the screen, the cities of the province whose id arrives as
 * proID, read from a local read-only SQLite database. CityItemClickListener handles taps. When a
 * child activity started with request code 1 returns a district name, this activity returns
 * cityName and that district to its caller and closes.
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
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class SelectCityActivity extends Activity {
	
	/**
	 * When true, touches outside the window do not close it.
	 */
	boolean startFromCartView = false;
	
	String cityName;
	
	private ListView listView;
	private ArrayAdapter adapter;
	
	ArrayList cityNames = new ArrayList();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK) {
			String districtName = data.getStringExtra("districtName");

			// A null district keeps this list open, but an empty string still counts as a choice.
			if (districtName != null) {
				Intent intent = new Intent();

				intent.putExtra("cityName", cityName);
				intent.putExtra("districtName", districtName);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			startFromCartView = extras.getBoolean("start_from_cart_view");
		} 
		else {
			startFromCartView = false;
		}
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cities);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		int flag = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		getWindow().setFlags(flag, flag);
		
		// 获取屏幕的宽度和高度
		WindowManager windowManager  = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// For a 480x800 display this gives 384x640.
		lp.height = (int) (display.getHeight() * 0.8);
		lp.width = (int)(display.getWidth() * 0.8);
		getWindow().setAttributes(lp);
		
		int proID = getIntent().getIntExtra("proID", -1);
		// Without proID no query runs and the list stays empty.
		if(-1 != proID) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + getString(R.string.city_db_dir) + "/cityData",
					 null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			
			// Selects the CityName of every t_city row whose proid matches. No ordering is given,
			// so rows come in table order.
			Cursor c = db.query("t_city", new String[]{"CityName"}, "proid="+proID, null, null, null, null);// 查询并获得游标
			cityNames.clear();
			// When there are no rows, the code only logs and the list shows empty.
			if(c.getCount()<=0){
				Log.e("SelectProvinceActivity.getCityName", "cursor.getCount() <= 0");
			} else {
				c.moveToFirst();
				while(!c.isAfterLast()){ //循环输出游标中的数据
				    int nameColumn = c.getColumnIndexOrThrow("CityName");
				    String cityName = c.getString(nameColumn);
					cityNames.add(cityName);
					c.moveToNext();
				}
			}
			c.close();
			db.close();
		}
		
		listView = (ListView)findViewById(R.id.lv_tiles);
		// The adapter wraps cityNames itself, so the list shows whatever the list holds at this
		// point.
		adapter = new ArrayAdapter(this, R.layout.cities_item, cityNames);
		listView.setAdapter(adapter);
		
		CityItemClickListener listener = new CityItemClickListener(this);
		listView.setOnItemClickListener(listener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
