/*
 * Product review form shown in a shortened, top-aligned window that watches touches outside it.
 * onCreate reads the product, order and user values from the intent and wires the rating, comment
 * and submit controls. It then builds the skin-list URL from the server_domain and server_context
 * strings plus "/GetSkinList". loadSkinList fills skinList from the server response. showSkinTypes
 * then lays the entries out as rows of up to three buttons. An outside tap closes the form unless
 * it falls in the rightmost fifth of the screen.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvaria.util.AppConfig;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

import java.util.ArrayList;

public class CommentsActivity extends Activity {
	String id;
	RatingBar ratingBar;
	EditText commentInput;
	String userName;
	String score;
	String productName;
	String orderId;
	LinearLayout skinContainer;
	String skinType;
	String evaluation;
	private String prefsName;
	SharedPreferences preferences;
	private final String tag = "CommentsActivity";
	private final String submitPath = "/SubmitProductEvaluation?";
	private final String skinListPath = "/GetSkinList";
	private Button backButton;
	private Button submitButton;
	Activity activity;
	private ArrayList skinList;
	public final String skinTypeKey = "skin_type";
	public final int columnCount =5;

	public CommentsActivity() {
		super();
		activity = this;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if(MotionEvent.ACTION_OUTSIDE ==event.getAction()){
			float x = event.getRawX();
			int segWidth = AppConfig.screenWidth/5;
			// With screenWidth 1080, segWidth is 216, so a tap at x = 950 gives 950/216 = 4, the
			// last column, which keeps the form open. screenWidth must be at least 5, or the
			// division by zero throws.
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
	/**
	 * Rebuilds the skin buttons from scratch. Old rows are removed first, so a repeated call does
	 * not add duplicates. An empty list only clears the container.
	 */
	private void populateSkinTypes(ArrayList skinList) {
		if(skinList != null) {
			skinContainer.removeAllViews();
			int total = skinList.size();
			// The outer loop has no increment: i advances only in the inner loop, one step per
			// button. For 7 types, this gives rows of 3, 3 and 1.
			for(int i=0; i!=total; ) {
				LinearLayout page = new LinearLayout(this);
				// three skin type buttons per row
				for(int j=0; j<3&& i!=total; j++,i++) {
					Button skinTypeBtn = new Button(this);
					// Each button is a fixed 80dp wide with a 5dp gap on its right, and its height
					// wraps its text.
					LinearLayout.LayoutParams separatorLayout = new LinearLayout.LayoutParams(AppConfig.dpToPx(activity,80), LinearLayout.LayoutParams.WRAP_CONTENT);
					separatorLayout.setMargins(0, 0, AppConfig.dpToPx(activity, 5), 0);
					skinTypeBtn.setLayoutParams(separatorLayout);
					String skinType = (String)skinList.get(i);
					skinTypeBtn.setText(skinType);
					skinTypeBtn.setTextColor(getResources().getColor(R.color.p_brown));
					skinTypeBtn.setBackgroundResource(R.drawable.keyword_btn);
					// The tag "btn" plus the list index is unique per button.
					skinTypeBtn.setTag("btn"+i);
					skinTypeBtn.setPadding( AppConfig.dpToPx(activity, 5),  AppConfig.dpToPx(activity, 5),  AppConfig.dpToPx(activity, 5), AppConfig.dpToPx(activity, 5));
					skinTypeBtn.setOnTouchListener(new SkinTagTouchListener(this,total,skinType));
					page.addView(skinTypeBtn);
				}
				LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Puts 5dp between consecutive rows.
				containerLayout.setMargins(0,  AppConfig.dpToPx(activity, 5), 0, 0);
				skinContainer.addView(page, containerLayout);
			}
		}
	}
	/**
	 * Blocking request with no form parameters. A null response, or any exception during the
	 * request or parsing, leaves skinList as it was, which is null unless an earlier call filled
	 * it.
	 */
	void loadSkinList(String url) {
		try {
			String response = HttpUtil.httpPost(url, (ArrayList) null);
			if (response != null) {
				JsonParser parser = new JsonParser(response);
				skinList = parser.parseEvaluationSkins();
			}
		} catch (Exception e) {
		}		
	}

	void showSkinTypes() {
		// Nothing is built when loading failed and skinList is still null.
		if(skinList != null){	
			populateSkinTypes(skinList);
		}		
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
			// Leaves 60dp free at the bottom: at density 2.0 on a 1280px screen, the height is
			// 1280 - 120 = 1160px.
			params.height = (int) (display.getHeight() - 60.0f * factor);
			params.width = display.getWidth();
			params.gravity = Gravity.TOP;
			this.getWindow().setAttributes(params);
		setContentView(R.layout.activity_comments);
		String prefs = getString(R.string.pref_name);
		prefsName = prefs;
		// MODE_PRIVATE keeps the preferences file readable only by this app. The file name comes
		// from the pref_name resource.
		preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);		
		id = getIntent().getStringExtra("id");
		orderId = getIntent().getStringExtra("orderID");
		productName = getIntent().getStringExtra("productName");
		userName =getIntent().getStringExtra("userName");
		// The URL is plain concatenation, so server_context must begin with, or server_domain end
		// with, whatever separator the server expects before "/GetSkinList".
		String url = new StringBuilder(getString(R.string.server_domain))
		.append(getString(R.string.server_context))
		.append(skinListPath).toString();		
		TextView productNameView = (TextView) findViewById(R.id.productNameInput);
		productNameView.setText(productName);
		skinContainer = (LinearLayout)findViewById(R.id.skinTypeContainer);		
		RatingBar ratingInput = (RatingBar) findViewById(R.id.ratingInput);
		ratingBar=ratingInput;
		EditText commentInput = (EditText) findViewById(R.id.commentInput);
		this.commentInput = commentInput;
		Button submit = (Button) findViewById(R.id.submitComment);
		submitButton = submit;
		submitButton.setOnClickListener(new CommentsSubmitListener(this));
		backButton = (Button)findViewById(R.id.leftPanelViewCloseBtn);
		backButton.setOnClickListener(new CommentsBackListener(this));	
		// 肤质列表在后台线程读取（loadSkinList），读到后回到主线程生成按钮（showSkinTypes）
		new Thread(new SkinListTask(this, url)).start();
	}
}
