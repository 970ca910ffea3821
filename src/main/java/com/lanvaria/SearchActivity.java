/*
 * Shows a full-width search window pinned to the top of the screen, with hot search keywords as
 * buttons. onCreate sizes the window, finds the input field and the two containers, and starts a
 * background thread running HotSearchKeywordsLoader. loadHotKeywords does a blocking HTTP GET and
 * parses the body into the static hotKeywords. showKeywordButtons rebuilds resultContainer from
 * that list, or shows one reload button when no list exists; because it changes views, it must run
 * on the UI thread. A touch outside the window closes it unless the touch falls in one horizontal
 * band.
 */
package com.lanvaria;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvaria.data.HotKeyword;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;
import com.lanvaria.util.AppConfig;

import java.util.ArrayList;

public class SearchActivity extends Activity {
	
	/**
	 * Shared by every instance. It stays null until a load succeeds, and a null response or an
	 * exception keeps the previous list.
	 */
	static ArrayList hotKeywords;
	Activity parentActivity = this;
	private Button overlayButton;

	AutoCompleteTextView searchInput;
	HotSearchHandler handler = new HotSearchHandler(this);
	LinearLayout resultContainer, hintContainer;

	static void loadHotKeywords(String url) {
		try {
			String response = HttpUtil.httpGet(url);
			if (response != null) {
				hotKeywords = new JsonParser(response).parseHotSearchKeywords();
			}
		} catch (Exception e) {
			Log.e("SearchActivity", "" + e.getMessage());
		}
	}

	/**
	 * Clears resultContainer and lays the keywords out in rows of up to four 70dp buttons with 5dp
	 * gaps, so 10 keywords give rows of 4, 4 and 2. Each button's id is its position in
	 * hotKeywords.
	 */
	static void showKeywordButtons(SearchActivity activity) {
		if (hotKeywords != null) {
			activity.resultContainer.removeAllViews();
			int size = hotKeywords.size();
			int index = 0;
			// four keyword buttons per row
			while (index < size) {
				LinearLayout row = new LinearLayout(activity);
				// index advances in this loop header, so the outer loop resumes at the first
				// keyword not yet placed.
				for (int column = 0; column < 4 && index < size; index++, column++) {
					Button button = new Button(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.toPixels(70),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, activity.toPixels(5), 0);
					button.setLayoutParams(params);
					button.setText(((HotKeyword) hotKeywords.get(index)).getKeywords());
					button.setTextColor(activity.getResources().getColor(R.color.keyword_text));
					button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.keyword_bg));
					button.setId(index);
					button.setPadding(activity.toPixels(5), 0, activity.toPixels(5), 0);
					button.setOnClickListener(new HotKeywordClickListener(activity));
					row.addView(button);
				}
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				rowParams.setMargins(0, activity.toPixels(5), 0, 0);
				activity.resultContainer.addView(row, rowParams);
			}
			return;
		}

		// nothing loaded: show a single button instead
		LinearLayout row = new LinearLayout(activity);
		Button button = new Button(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, activity.toPixels(5), 0);
		button.setLayoutParams(params);
		button.setText(activity.getString(R.string.reload));
		button.setTextColor(activity.getResources().getColor(R.color.keyword_text));
		button.setBackgroundResource(R.drawable.keyword_bg);
		button.setOnClickListener(new RefreshHotSearchListener(activity));
		row.addView(button);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.setMargins(0, activity.toPixels(5), 0, 0);
		// Clearing first means repeated calls leave exactly one reload row.
		activity.resultContainer.removeAllViews();
		activity.resultContainer.addView(row, rowParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search);

		// Not-touch-modal lets touches outside reach the windows behind. Watching outside touches
		// delivers ACTION_OUTSIDE to onTouchEvent, which closes this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		int flag = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		getWindow().setFlags(flag, flag);

		// 获取屏幕的宽度和高度
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();

		final float scale = getResources().getDisplayMetrics().density; // 得到设备的密度

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		// full width, screen height minus 60dp, pinned to the top
		WindowManager.LayoutParams set = getWindow().getAttributes();
		// For example, a height of 800px at density 1.5 gives 800 - 90 = 710px.
		set.height = (int) (display.getHeight() - scale * 60.0F);
		set.width = display.getWidth();
		set.gravity = Gravity.TOP;
		getWindow().setAttributes(set);

		overlayButton = (Button) findViewById(R.id.button1);
		searchInput = (AutoCompleteTextView) findViewById(R.id.editText1);
		
		overlayButton.setOnTouchListener(new KeywordSearchTouchListener(this));
		
		hintContainer = (LinearLayout) findViewById(R.id.llHintContainer);
		resultContainer = (LinearLayout) findViewById(R.id.llResultContainer);
		
		// Keywords load off the UI thread, so onCreate returns before any keyword button exists.
		Thread t = new Thread(new HotSearchKeywordsLoader(this));
        t.start();
	}

	@Override
	protected void onResume() {
		InputMethodManager inputManager = (InputMethodManager) parentActivity.getSystemService(INPUT_METHOD_SERVICE); 
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// an outside touch closes the window unless it falls in the second fifth of the screen width
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			Float x = event.getRawX();
			int width = AppConfig.screenWidth / 5;
			boolean result = true;
			// With screenWidth 480 each band is 96px. Raw x 150 gives 1 and keeps the window open,
			// while x 50 gives 0 and x 400 gives 4, and both of those close it.
			switch (x.intValue() / width) {
			case 1:
				result = false;
				break;
			}
			if (result) {
				finish();
			}
		}
		return true;
	}
	
	/**
	 * Converts dp to pixels, rounded to the nearest pixel. For example, 5dp at density 1.5 is 7.5,
	 * plus 0.5 is 8.0, which gives 8.
	 */
	final int toPixels(final int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }
}
