/*
 * Front page with a banner ViewPager, a dot indicator, and rows of two image buttons below it.
 * Views are inflated by hand so they can be found before setContentView. The pager is then sized
 * from AppConfig screen values, and data loading starts on a FrontPageFetcher thread. The static
 * helpers take the activity and work on its items list. initImageBtn builds the button rows,
 * loadImages starts one loading thread per item, and startAutoScroll runs an AutoPlayTask every
 * five seconds. Back opens an exit confirmation.
 */
package com.lanvaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanvaria.data.FrontPageBanner;
import com.lanvaria.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class HotPageActivity extends Activity{
	Activity context;
	ViewPager viewPager;
	LinearLayout buttonContainer;
	LinearLayout dotLayout;
	BannerPagerAdapter pagerAdapter;
	private ImageButton backButton;
	int dotCount;
	ArrayList<FrontPageBanner> items;
	public static final float[] pressedFilter;
	public static final float[] normalFilter;
	
	private final int stateIdle = 0;
	private final int stateLoading = 1;
	private final int stateReady = 2;
	private final int stateError = 3;
	private final int stateDone = 4;
	private final int stateCancelled = 5;
	private final int defaultPage = 1;
	private final String filePrefix = "ld_";
	ProgressBar progressBar;
	RelativeLayout rootLayout;
	HotPageHandler handler;
	ImageView loadingImage;
	HashMap<Integer, View> pageViews;
	int currentPage;
	
	static{
		// These are 4x5 color matrices in the Android ColorMatrix layout, where each row gives the
		// R, G, B or A output and the last column is an added offset. pressedFilter subtracts 20
		// from red, green and blue to darken a pressed image. normalFilter is the identity.
		pressedFilter = new float[] { 
			1, 0, 0, 0, -20, 
			0, 1, 0, 0, -20, 
			0, 0, 1, 0, -20, 
			0, 0, 0, 1, 0 
		};
		normalFilter = new float[] { 
			1, 0, 0, 0, 0, 
			0, 1, 0, 0, 0, 
			0, 0, 1, 0, 0, 
			0, 0, 0, 1, 0 
		};			
	}
		
	public HotPageActivity() {
		super();
		context = this;
		handler = new HotPageHandler(this);
		pageViews = new HashMap();
		this.pagerAdapter = new BannerPagerAdapter(this);

		currentPage = 0;
		dotCount = 0;
	}
	final void loadData() {
		Thread runnable = new Thread(new FrontPageFetcher(this));
		runnable.start();
	}
	/**
	 * Uses getX and getY, which are relative to the view that received the event. The bounds are
	 * inclusive: for a view 100 wide, x = 100 counts as inside and x = 100.5 does not.
	 */
	public static boolean isInsideView(MotionEvent event, View view){
		float x = event.getX();
		float y = event.getY();
		  if(x<0
			||y<0
			||x>view.getWidth()
			||y>view.getHeight()) 
				return false;
		  else 
			  return true;
		  
		}
	// Builds rows of two image buttons for the items of type 1.
	static void initImageBtn(HotPageActivity activity) {
		// Requires items to be non-null. An empty list only logs an error.
		int size = activity.items.size();
		if (size <= 0) {
			Log.e("HotPage", "initImageBtn:data format error");
		} else {
			AppConfig.initScreenInfo(activity.context);
			for (int i = 0; i < size; i++) {
				// A type-1 item starts a row and takes the next item as its partner, whatever that
				// item's type, then skips over it. For types [1,2,1,1,1], rows hold items 0 and 1,
				// then 2 and 3. Item 4 has no partner, so its row is dropped and an error is
				// logged.
				if (activity.items.get(i).getType() == 1) {
					LinearLayout layout = new LinearLayout(activity.context);
					layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AppConfig.halfScreenWidth));
					layout.setPadding(1, 1, 1, 0);
					Button button = new Button(activity.context);
					// Each button is half the screen width wide and halfScreenWidth tall, and its
					// tag is the item index that the touch listeners receive.
					button.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth / 2, AppConfig.halfScreenWidth));
					button.setBackgroundColor(activity.context.getResources().getColor(R.color.tab_selected));
					button.setTag(Integer.valueOf(i));
					button.setOnTouchListener(new ProductItemTouchListener(activity));
					layout.addView(button);
					i++;
					if (i < size) {
						Button button1 = new Button(activity.context);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth / 2,
								AppConfig.halfScreenWidth);
						// A 1px left margin separates the right button from the left one.
						params.setMargins(1, 0, 0, 0);
						button1.setLayoutParams(params);
						button1.setBackgroundColor(activity.context.getResources().getColor(R.color.tab_selected));
						button1.setTag(Integer.valueOf(i));
						button1.setOnTouchListener(new RightProductItemTouchListener(activity));
						layout.addView(button1);
						activity.buttonContainer.addView(layout);
					} else {
						Log.e("HotPage", "initImageBtn:data format error");
					}
				}
			}
		}
	}
	static void loadImages(HotPageActivity activity) {
		// Starts one thread per item with no limit, passing the index so each task knows which
		// item to load.
		for (int i = 0; i < activity.items.size(); i++) {
			new Thread(new ImageLoadTask(activity, i)).start();
		}
	}
	static void startAutoScroll(HotPageActivity activity) {
		// The first run comes after 5 seconds, then every 5 seconds. Each call creates its own
		// Timer.
		new Timer().schedule(new AutoPlayTask(activity), 5000L, 5000L);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = this.getLayoutInflater();
		 // The layout is inflated without a parent so its views can be looked up and sized before
		 // setContentView.
		 View view = inflater.inflate(R.layout.activity_hot_product, null);
		 ProgressBar bar = (ProgressBar)view.findViewById(R.id.loadingProgressBar);
		 progressBar =bar;
		 progressBar.setVisibility(View.VISIBLE);
		 ImageView image = (ImageView) view.findViewById(R.id.loadingImage);
		 loadingImage = image;
		 loadingImage.setVisibility(View.VISIBLE);
		 rootLayout =(RelativeLayout)view.findViewById(R.id.rootLayout);
		LinearLayout container =(LinearLayout)view.findViewById(R.id.linearLayout);
		buttonContainer = container;
		// The pager is looked up inside buttonContainer, so it must sit within that layout.
		ViewPager page =(ViewPager) buttonContainer.findViewById(R.id.ImageViewPager);
		viewPager=page;
		
		 // Must run before the screenWidth and thirdScreenWidth values are read on the next line.
		 // The pager is full width and a third of the width tall.
		 AppConfig.initScreenInfo(this);
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConfig.screenWidth,AppConfig.thirdScreenWidth);
		 viewPager.setLayoutParams(params);
		 viewPager.setAdapter(pagerAdapter);
		LinearLayout indicator = (LinearLayout)view.findViewById(R.id.viewpaper_indicator);
		dotLayout = indicator;
		this.setContentView(view);
		viewPager.setOnPageChangeListener(new HotPageDotListener(this));		
		// Loading starts only after the adapter and page listener are attached to the pager.
		loadData();
		  backButton = (ImageButton) view.findViewById(R.id.back_bt);
		  backButton.setOnTouchListener(new SearchButtonTouchListener(this));
		
	}
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back event opens the dialog; key repeats are ignored.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)
	        && event.getRepeatCount() == 0) {
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      builder.setMessage("确定退出吗?").setTitle("我的私人美妆专柜");
	      builder.setPositiveButton("确定", new ExitConfirmListener(this));
	      builder.setNegativeButton("取消", new DismissClickListener(this));
	      Dialog confirm = builder.create();
	      confirm.show();

	    }
	    // Every back event is consumed, so the default back action never runs. Other keys go to
	    // the superclass.
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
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
}
