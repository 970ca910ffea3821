/*
 * Lists the districts of one city in a window sized to 80% of the screen. It first looks up the
 * city's id from the cityName extra, then reads that city's districts and appends one fixed extra
 * entry. DistrictItemClickListener handles taps. If the city has no districts, the activity
 * returns RESULT_OK at once with an empty districtName, which SelectCityActivity accepts as a
 * choice.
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

public class SelectDistrictActivity extends Activity {
	
	/**
	 * When true, touches outside the window leave it open.
	 */
	private boolean startFromCartView = false;
	
	private ListView listView;
	private ArrayAdapter adapter;

	ArrayList districtNames = new ArrayList();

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
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		
		int flag=WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		getWindow().setFlags(flag, flag);
		
		// 获取屏幕的宽度和高度
		WindowManager windowManager  = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = (int) (display.getHeight() * 0.8);
		lp.width = (int)(display.getWidth() * 0.8);
		
		getWindow().setAttributes(lp);

		String cityName = getIntent().getStringExtra("cityName");
		if(cityName != null) {
			
			SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + getString(R.string.city_db_dir) + "/cityData",
					 null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			// The name is passed as a bound argument, so quotes or other characters in it need no
			// escaping.
			Cursor c = db.query("t_city", new String[]{"cityid"}, "cityname=?", new String[]{cityName}, null, null, null);// 查询并获得游标
			
			// Stays -1 when no row matches.
			int cityID = -1;
			c.moveToFirst();
			while(!c.isAfterLast()){ //循环输出游标中的数据
			    // Only a unique match sets cityID. With two or more rows, the loop logs once per
			    // row and the id stays -1.
			    if(c.getCount() == 1) {
			    	int nameColumn = c.getColumnIndexOrThrow("CityID");
				    cityID = c.getInt(nameColumn);
			    } else {
			    	Log.e("SelectDistrictActivity.getCityID", "cursor.getCount() != 1");
			    }
				c.moveToNext();
			}
			c.close();
			db.close();
			
			db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + getString(R.string.city_db_dir) + "/cityData",
					 null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			
			c = db.query("t_district", new String[]{"disname"}, "cityid="+cityID, null, null, null, null);// 查询并获得游标
			districtNames.clear();
			if(c.getCount()>0){
				c.moveToFirst();
				while(!c.isAfterLast()){ //循环输出游标中的数据
				    int nameColumn = c.getColumnIndexOrThrow("DisName");
				    String districtName = c.getString(nameColumn);
				    districtNames.add(districtName);
				    c.moveToNext();
				}				
				// The fixed entry is added only after real districts, so a city without districts
				// never shows it.
				districtNames.add("其他地区");
			} else {
				Log.e("SelectDistrictActivity.getDistrictName", "cursor.getCount() <= 0");
				Intent intent = new Intent();
				intent.putExtra("districtName", "");
				setResult(RESULT_OK, intent);
				// finish() does not stop onCreate, so the list below is still set up before the
				// activity closes.
				finish();
			}
			
			c.close();
			db.close();
		}
		
		listView = (ListView)findViewById(R.id.lv_tiles);
		// The adapter wraps districtNames directly, so it shows the list's contents as they stand
		// here.
		adapter = new ArrayAdapter(this, R.layout.cities_item, districtNames);
		listView.setAdapter(adapter);
		
		DistrictItemClickListener listener = new DistrictItemClickListener(this);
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
