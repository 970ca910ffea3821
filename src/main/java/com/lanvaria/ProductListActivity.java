/*
 * Lists products in a top-pinned window 60dp shorter than the screen, which closes on outside
 * touches by the same fifth-of-width rule as the detail screen. onCreate looks up the views, sets
 * the window flags and size, copies the search parameters from the intent extras, builds the
 * request URL and then starts ProductListFetchTask on a new thread with this activity.
 * getProductInfo opens the detail screen in its remote mode, getProductList opens another list
 * from searchParams, and callAppWall opens the app wall. All three pass startFrom or the caller's
 * name along.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvaria.data.Recommend;
import com.lanvaria.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/*
 * 商品列表展示页
 */
public class ProductListActivity extends Activity {
	
	ProductListHandler handler = new ProductListHandler(this);
	ProductListAdapter listAdapter;
	Activity activity = this;
	
	RelativeLayout loadingLayout;
	LinearLayout filterBar, filterHeader;
	PullToRefreshListView listView;
	
	ArrayList items = new ArrayList(), productList;
	int pageIndex = 0;
	
	String searchType;
	String keywords;
	int needRecommend;
	String webViewId;
	String requestUrl;
	/**
	 * getProductList reads the slug, icon URL and count from this object to build the next list's
	 * extras.
	 */
	Recommend searchParams = new Recommend();
	String startFrom;
	
	private final int FILTER_ALL = 0;
	private final int FILTER_PRICE = 1;
	private final int FILTER_SALES = 0;
	private final int FILTER_RATING = 1;
	private final int FILTER_NEW = 2;
	
	/**
	 * 获取手机屏幕宽高，动态调整Activity大小
	 */
	private void adjustActivitySize() {
		Display display = this.getWindowManager().getDefaultDisplay();
		float scale = getResources().getDisplayMetrics().density;
		
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.height = (int)(display.getHeight() - scale*60);
		lp.width = display.getWidth();
		lp.gravity = Gravity.TOP;
		
		this.getWindow().setAttributes(lp);
	}
	
	/**
	 * 初始化过滤按钮
	 */
	final void initFilterBtn() {
		// Each sort control exists twice, once in filterBar from the layout and once in the
		// inflated filterHeader. Every listener is given both copies of all three buttons and
		// icons.
		Button buttonPriceBelow = (Button) filterBar.findViewById(R.id.drop_down_list_price_button);
		Button buttonSalesBelow = (Button) filterBar.findViewById(R.id.drop_down_list_sales_button);
		Button buttonNewBelow = (Button) filterBar.findViewById(R.id.drop_down_list_new_button);
		ImageView imageViewPriceBelow = (ImageView) filterBar.findViewById(R.id.drop_down_list_price_image);
		ImageView imageViewSalesBelow = (ImageView) filterBar.findViewById(R.id.drop_down_list_sales_image);
		ImageView imageViewNewBelow = (ImageView) filterBar.findViewById(R.id.drop_down_list_new_image);
		
		Button buttonPriceAbove = (Button) filterHeader.findViewById(R.id.drop_down_list_price_button);
		Button buttonSalesAbove = (Button) filterHeader.findViewById(R.id.drop_down_list_sales_button);
		Button buttonNewAbove = (Button) filterHeader.findViewById(R.id.drop_down_list_new_button);
		ImageView imageViewPriceAbove = (ImageView) filterHeader.findViewById(R.id.drop_down_list_price_image);
		ImageView imageViewSalesAbove = (ImageView) filterHeader.findViewById(R.id.drop_down_list_sales_image);
		ImageView imageViewNewAbove = (ImageView) filterHeader.findViewById(R.id.drop_down_list_new_image);
		
		ProductListDefaultSortListener defaultSortListener = new ProductListDefaultSortListener(this, 
				buttonSalesAbove, buttonNewAbove, buttonSalesBelow, buttonNewBelow, buttonPriceBelow, buttonPriceAbove, 
				imageViewPriceAbove, imageViewSalesAbove, imageViewNewAbove, imageViewPriceBelow, imageViewSalesBelow, imageViewNewBelow);
		buttonPriceBelow.setOnTouchListener(defaultSortListener);
		buttonPriceAbove.setOnTouchListener(defaultSortListener);
		
		ProductListSalesSortListener salesSortListener = new ProductListSalesSortListener(this,
				buttonPriceAbove, buttonNewAbove, buttonPriceBelow, buttonNewBelow, buttonSalesBelow, buttonSalesAbove,
				imageViewPriceAbove, imageViewSalesAbove, imageViewNewAbove, imageViewPriceBelow, imageViewSalesBelow, imageViewNewBelow);
		buttonSalesBelow.setOnTouchListener(salesSortListener);
		buttonSalesAbove.setOnTouchListener(salesSortListener);
		
		ProductListPriceSortListener priceSortListener = new ProductListPriceSortListener(this,
				buttonPriceAbove, buttonSalesAbove, buttonPriceBelow, buttonSalesBelow, buttonNewBelow, buttonNewAbove,
				imageViewPriceAbove, imageViewSalesAbove, imageViewNewAbove, imageViewPriceBelow, imageViewSalesBelow, imageViewNewBelow);
		// The "new" buttons carry a ProductComparator built on this activity as their tag and are
		// wired to the listener named for price sorting.
		ProductComparator comparator = new ProductComparator(this);
		buttonNewBelow.setTag(comparator);
		buttonNewAbove.setTag(comparator);
		buttonNewBelow.setOnTouchListener(priceSortListener);
		buttonNewAbove.setOnTouchListener(priceSortListener);
	}
	
	/**
	 * 组件初始化
	 */
	private void initView() {
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		listView = (PullToRefreshListView) findViewById(R.id.productlist_listview);
		filterBar = (LinearLayout) findViewById(R.id.productlist_filter_bar);
		// Inflated with no parent, so the header is not attached to any view here.
		filterHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.productlistdropdownlist, null);
	}
	
	public void callAppWall() {
		Intent intent = new Intent(activity,
				AppWallActivity.class);
		// Marks the caller in the extras of the app wall intent.
		intent.putExtra("startFrom", "ProductListActivity");
		activity.startActivity(intent);
	}
	
	public void getProductInfo(String productId) {
		Intent intent = new Intent(this, ProductInfoDetailActivity.class);
		// Mode 1 makes ProductInfoDetailActivity load the product by id in the background.
		// startFrom is forwarded so the detail screen applies the same outside-touch rule as this
		// one.
		intent.putExtra("param_mode", 1);
		intent.putExtra("startFrom", startFrom);
		intent.putExtra("id", productId);
		startActivity(intent);
	}

	public void getProductList() {
		Intent intent = new Intent(this, ProductListActivity.class);
		// The slug becomes searchType, the icon URL becomes keywords and the count becomes
		// needRecommend, with webViewID left empty; these are the names onCreate reads back in the
		// new instance.
		intent.putExtra("searchType", searchParams.getSlug());
		intent.putExtra("keywords", searchParams.getIconUrl());
		intent.putExtra("needRecommend", searchParams.getCount());
		intent.putExtra("webViewID", "");
		intent.putExtra("startFrom", startFrom);
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.productlistwithdropdownlist);
		// Views are looked up before anything else uses loadingLayout, listView or the filter
		// bars.
		this.initView();
		
		// 窗口外的触摸事件传给后面的窗口，并通知此Activity
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		this.adjustActivitySize();
		
		// getExtras is dereferenced directly, so the intent must carry extras, as getProductList's
		// does; getInt yields 0 when needRecommend is absent.
		searchType = getIntent().getExtras().getString("searchType");
		keywords = getIntent().getExtras().getString("keywords");
		needRecommend = getIntent().getExtras().getInt("needRecommend");
		webViewId = getIntent().getExtras().getString("webViewID");
		startFrom = getIntent().getExtras().getString("startFrom");
		requestUrl = this.getString(R.string.productHost) 
				+ this.getString(R.string.version) + "/GetProductList"; 
		
		
		// Started last so every field above is assigned before the task, which is given this
		// activity, begins.
		new Thread(new ProductListFetchTask(this)).start();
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
        
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
        	float eventX = event.getRawX();
        	int comparisonLength = AppConfig.screenWidth / 5;
        	boolean needToFinish = true;
        	
        	// With screenWidth 720 each fifth is 144px, so an outside touch at x 100 is in fifth 0
        	// and leaves the list open only when it was started from "HotPage".
        	switch (Float.valueOf(eventX).intValue() / comparisonLength) {
        	case 0:
        		if (startFrom != null && startFrom.equals("HotPage")) 
        			needToFinish = false;
        		break;
        	case 1:
        		if (startFrom != null && startFrom.equals("MainActivity")) 
        			needToFinish = false;
        		break;
        	}
        	
        	if (needToFinish) 
        		finish();
        }
        
        return true;
	}
	
	public ProductListActivity() {
	}
}
