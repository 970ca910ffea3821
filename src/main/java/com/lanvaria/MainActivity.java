/*
 * Hosts the app's main screen as an ActivityGroup. Five bottom tabs switch a ViewFlipper between a
 * sort page, a cart page, an order page, a profile page and a hot page, which runs as an embedded
 * child activity. onCreate first requires mounted external storage, then prepares directories,
 * copies city data, wires the tabs and starts worker threads for splash timing, user info upload,
 * promotions, service phone and freight. Cart quantities are read from the "cart" preferences to
 * drive a badge. The chosen province and city live in the "OrderActivity" preferences. The tab
 * views and badge are static so that enableTabs and updateBadge can be called without an instance,
 * which only works after onCreate has assigned them.
 */
package com.lanvaria;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvaria.util.AppConfig;
import com.lanvaria.util.ConfigPrefs;
import com.lanvaria.util.FileUtil;
import com.lanvaria.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends ActivityGroup {

	private View hotPageView;
	private View sortLayout;
	private View cartLayout;
	private View orderLayout;
	/**
	 * This is static so that setupProfileButtons and other classes can reach the profile page. It
	 * is inflated in onCreate.
	 */
	public static View profileView;
	public static boolean stateFlag;
	// 底部五个标签按钮
	public static int selectedTab = -1;
	/**
	 * The five tab containers are static so that the static enableTabs can re-enable them after
	 * the cart branch of selectTab disables them.
	 */
	private static RelativeLayout hotTab;
	private static RelativeLayout mainTab;
	private static RelativeLayout cartTab;
	private static RelativeLayout orderTab;
	private static RelativeLayout profileTab;
	// 底部图标与文字设计
	private ImageView hotIcon;
	private TextView hotLabel;
	private ImageView mainIcon;
	private TextView mainLabel;
	private ImageView cartIcon;
	private TextView cartLabel;

	/**
	 * This stays null until onCreate assigns it, and updateBadge does nothing while it is null.
	 */
	private static TextView cartBadge;

	private ImageView orderIcon;
	private TextView orderLabel;
	private ImageView profileIcon;
	private TextView profileLabel;

	private final int tabNone = 0;
	private final int tabHome = 1;
	public static int tabMain = 0;
	private final int tabDefault = 0;
	private final int tabCart = 1;
	/**
	 * Holds the flipper child index of the chosen tab. onKeyDown returns to it after removing a
	 * sixth child.
	 */
	private int currentTab = 0;

	private final int stateLoaded = 4;

	private ViewFlipper viewFlipper;

	private final int levelNone = 0;
	private final int levelOne = 1;
	private final int levelTwo = 2;
	private final int levelThree = 3;
	private final int levelDefault = levelNone;
	private final int levelAlt = levelOne;

	private long lastClickTime;
	private boolean firstLoad; // 第一次加载
	/**
	 * Starts at levelNone. setupProfileButtons compares it with ConfigPrefs.sliderMode to decide
	 * whether the upgrade area is shown.
	 */
	int appWallStatus;
	/**
	 * setupProfileButtons appends this to the address button's text.
	 */
	String servicePhone; // 客服电话
	private final String provinceKey = "provinceName";
	private final String cityKey = "cityName";
	private final String districtKey = "districtName";
	private final String detailAddrKey = "detailAddr";
	private final String userNameKey = "userName";
	private final String phoneNumKey = "phoneNum";

	private HotPageActivity hotPage = null;
	int guidePage;

	private String rootDir;
	String updateMessage;

	ViewPager bannerPager;
	ImagePagerAdapter bannerAdapter;
	/**
	 * initBannerPages fills keys 0 to 4. The same map is handed to ImagePagerAdapter in onCreate,
	 * so pages added later appear after notifyDataSetChanged.
	 */
	HashMap pageViews = new HashMap(); // 五张切换广告大图
	static String downloadUrl;
	// 地级市代码与名称对照表
	private static ArrayList codeList;
	private static ArrayList nameList;

	private String sdDir;
	RelativeLayout overlay;
	String serviceNotice;
	LayoutInflater inflater;// 布局生成器
	MainActivity self = this;
	/**
	 * Each handler is created with this activity as a field initializer, so they exist before
	 * onCreate runs.
	 */
	UserInfoResultHandler userInfoHandler = new UserInfoResultHandler(this);
	UpdateHandler updateHandler = new UpdateHandler(this);
	SplashHandler splashHandler = new SplashHandler(this);
	FreightHandler freightHandler = new FreightHandler(this);

	public MainActivity() {

		// The tables are only recreated when either one is missing or empty, so a filled table
		// from an earlier instance is kept.
		if (codeList == null || nameList == null || codeList.size() == 0 || nameList.size() == 0) {
			codeList = new ArrayList();
			nameList = new ArrayList();
		}
		selectedTab = -1;
		firstLoad = true;
		lastClickTime = 0;
		stateFlag = false;
		hotPage = null;
		appWallStatus = levelNone;
		guidePage = 0;
	}

	/**
	 * 设置底部标签栏的按钮背景
	 * 
	 * @param tabId
	 */
	final void selectTab(int tabId) {
		// 恢复五个按钮原始的背景
		if (tabId != selectedTab) {
			// All five tabs are reset to normal colours first, so only the chosen one ends up
			// highlighted.
			hotTab.setBackgroundResource(R.drawable.tab_bg_normal);
			hotIcon.setBackgroundResource(R.drawable.tab_hot_normal);
			hotLabel.setTextColor(getResources().getColor(R.color.white));

			mainTab.setBackgroundResource(R.drawable.tab_bg_normal);
			mainIcon.setBackgroundResource(R.drawable.tab_home_normal);
			mainLabel.setTextColor(getResources().getColor(R.color.white));

			cartTab.setBackgroundResource(R.drawable.tab_bg_normal);
			cartIcon.setBackgroundResource(R.drawable.tab_cart_normal);
			cartLabel.setTextColor(getResources().getColor(R.color.white));

			profileTab.setBackgroundResource(R.drawable.tab_bg_normal);
			profileIcon.setBackgroundResource(R.drawable.tab_profile_normal);
			profileLabel.setTextColor(getResources().getColor(R.color.white));

			orderTab.setBackgroundResource(R.drawable.tab_bg_normal);
			orderIcon.setBackgroundResource(R.drawable.tab_order_normal);
			orderLabel.setTextColor(getResources().getColor(R.color.white));

			switch (tabId) {
			case R.id.hotBtn:
				hotTab.setBackgroundResource(R.drawable.tab_bg_selected);
				hotIcon.setBackgroundResource(R.drawable.tab_hot_selected);
				hotLabel.setTextColor(getResources().getColor(R.color.tab_selected));

				// The hot page view is the fifth child added in onCreate, so its index is 4.
				viewFlipper.setDisplayedChild(4);
				currentTab = 4;

				MobclickAgent.onEvent(this, this.getString(R.string.umeng_enter_hot_page));
				break;
			case R.id.homeBtn:
				mainTab.setBackgroundResource(R.drawable.tab_bg_selected);
				mainIcon.setBackgroundResource(R.drawable.tab_home_selected);
				mainLabel.setTextColor(getResources().getColor(R.color.tab_selected));

				viewFlipper.setDisplayedChild(0);
				currentTab = 0;
				// The sort list is only loaded on the first visit to the home tab.
				if (this.firstLoad) // 如果是第一次运行
				{
					new SortListViewTask(this, sortLayout).execute();
					firstLoad = false;
				}
				MobclickAgent.onEvent(this, this.getString(R.string.umeng_enter_sort_page));
				break;
			case R.id.categoryBtn:
				cartTab.setBackgroundResource(R.drawable.tab_bg_selected);
				cartIcon.setBackgroundResource(R.drawable.tab_cart_selected);
				cartLabel.setTextColor(getResources().getColor(R.color.tab_selected));

				viewFlipper.setDisplayedChild(1);
				currentTab = 1;
				viewFlipper.setDisplayedChild(1);
				String[] location = this.loadSavedCity();

				// 获取购物车的数量
				int productCount = this.getCartCount();

				// If no province and city are saved and the cart holds items, the province picker
				// opens with request code 1 and all five tabs are disabled until enableTabs is
				// called. In that case the cart task is not started and no analytics event is
				// logged.
				if (location == null && productCount > 0) {
					Intent intent = new Intent(this.self, SelectProvinceActivity.class);
					intent.putExtra("start_from_cart_view", true);
					this.self.startActivityForResult(intent, 1);
					hotTab.setEnabled(false);
					mainTab.setEnabled(false);
					cartTab.setEnabled(false);
					orderTab.setEnabled(false);
					profileTab.setEnabled(false);
					break;
				}
				new CartViewTask(this.self, cartLayout).execute();
				MobclickAgent.onEvent(this, this.getString(R.string.umeng_enter_bag_page));
				break;
			case R.id.orderBtn:
				orderTab.setBackgroundResource(R.drawable.tab_bg_selected);
				orderIcon.setBackgroundResource(R.drawable.tab_order_selected);
				orderLabel.setTextColor(getResources().getColor(R.color.tab_selected));

				viewFlipper.setDisplayedChild(2);
				
                // Request code 3 is matched in onActivityResult, which finishes this activity when
                // the order screen returns RESULT_OK.
                Intent intent = new Intent(this, QueryOrderActivity.class);
                startActivityForResult(intent, 3);

				currentTab = 2;
				MobclickAgent.onEvent(this, this.getString(R.string.umeng_enter_query_order_page));
				break;
			case R.id.profileBtn:
				profileTab.setBackgroundResource(R.drawable.tab_bg_selected);
				profileIcon.setBackgroundResource(R.drawable.tab_profile_selected);
				profileLabel.setTextColor(getResources().getColor(R.color.tab_selected));

				viewFlipper.setDisplayedChild(3);
				currentTab = 3;

				MobclickAgent.onEvent(this, this.getString(R.string.umeng_enter_me_page));
				break;

			default:
				break;
			}
			// The id is recorded even for an unknown id that hits the default case. That case
			// leaves every tab painted normal.
			selectedTab = tabId;
		}
	}

	/**
	 * 初始化轮播广告页与指示圆点
	 */
	static void initBannerPages(MainActivity activity) {
		// Reads inflater, pageViews, bannerAdapter and bannerPager from the activity, so it only
		// works after onCreate has set them in its storage-present branch.
		RelativeLayout bannerLayout = (RelativeLayout) activity.findViewById(R.id.guideLayout);
		bannerLayout.setVisibility(View.VISIBLE);
		View firstPage = activity.inflater.inflate(R.layout.guide_page1, null);
		activity.pageViews.put(0, firstPage);
		View secondPage = activity.inflater.inflate(R.layout.guide_page2, null);
		activity.pageViews.put(1, secondPage);
		View thirdPage = activity.inflater.inflate(R.layout.guide_page3, null);
		activity.pageViews.put(2, thirdPage);
		View fourthPage = activity.inflater.inflate(R.layout.guide_page4, null);
		activity.pageViews.put(3, fourthPage);
		View lastPage = activity.inflater.inflate(R.layout.guide_page5, null);
		activity.pageViews.put(4, lastPage);
		// Only the fifth page gets the close button that hands bannerLayout to
		// FadeOutClickListener.
		lastPage.findViewById(R.id.guideCloseBtn).setOnClickListener(new FadeOutClickListener(activity, bannerLayout));
		LinearLayout dotLayout = (LinearLayout) activity.findViewById(R.id.guideDots);
		float density = activity.self.getResources().getDisplayMetrics().density;
		// Each dot is a 6dp square, for example 9 px at density 1.5. The 5 px side margins passed
		// to setMargins are raw pixels, not dp.
		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) (6.0F * density), (int) (density * 6.0F));
		dotParams.setMargins(5, 0, 5, 0);
		// 五个页面指示圆点，第一个为选中状态
		for (int i = 0; i < 5; i++) {
			View dot = new View(activity.self);
			dot.setLayoutParams(dotParams);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_focus);
			} else {
				dot.setBackgroundResource(R.drawable.dot_unfocus);
			}
			// The tags run from ld_0 to ld_4, matching the page keys in pageViews.
			dot.setTag("ld_" + i);
			dotLayout.addView(dot);
		}
		// The adapter is told that the map has changed now that all five pages are present.
		activity.bannerAdapter.notifyDataSetChanged();
		activity.bannerPager.setOnPageChangeListener(new SliderPageChangeListener(activity, dotLayout));
		// The first four pages each get their own click listener built with the dot layout. The
		// fifth page relies on its close button.
		firstPage.setOnClickListener(new ShowSecondGuidePageListener(activity, dotLayout));
		secondPage.setOnClickListener(new ShowThirdGuidePageListener(activity, dotLayout));
		thirdPage.setOnClickListener(new ShowFourthGuidePageListener(activity, dotLayout));
		fourthPage.setOnClickListener(new ShowLastGuidePageListener(activity, dotLayout));
	}

	/**
	 * Undoes the disabling done in the cart branch of selectTab.
	 */
	public static void enableTabs() {
		hotTab.setEnabled(true);
		mainTab.setEnabled(true);
		cartTab.setEnabled(true);
		orderTab.setEnabled(true);
		profileTab.setEnabled(true);
	}

	/**
	 * Copies the raw city data into rootDir/cityData on every onCreate, overwriting any earlier
	 * copy. rootDir must already be set. Both streams are closed on success inside the try block,
	 * or in the catch block on failure.
	 */
	void copyCityData() {
		InputStream source = null;
		FileOutputStream destination = null;
		try {
			String dataPath = this.rootDir.concat("/cityData");
			source = this.getResources().openRawResource(R.raw.city_data);
			destination = new FileOutputStream(dataPath);

			int read = 0;
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read stops returning a positive count. For example,
			// 20000 bytes are written as 8192, 8192 and 3616.
			while ((read = source.read(buffer)) > 0) {
				destination.write(buffer, 0, read);
			}
			destination.close();
			source.close();
		} catch (Exception exp) {
			Log.e("MainActivity.initCityData", exp.getCause() + "." + exp.getMessage());
			try {
				if (source != null) source.close();
				if (destination != null) destination.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Performs a blocking HTTP GET and returns [downloadUrl, description, version]. All entries
	 * stay null when the response is null, and any that were not yet read stay null when parsing
	 * throws.
	 */
	final String[] fetchVersionInfo() {
		String url = getString(R.string.host).concat(getString(R.string.service)).concat("/GetClientVersion")
				.concat("?client=Android");
		String[] info = new String[3];
		try {
			String result = HttpUtil.httpGet(url);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				JSONObject map = json.getJSONObject("map");
				info[0] = map.getString("downloadUrl");
				// Each "||" in the update description becomes a line break.
				info[1] = map.getString("updateDescription").replace("||", "\n");// 更新日志换行处理
				info[2] = map.getString("clientVersion");
			}
		} catch (Exception e) {
			Log.e("MainActivity.getDownloadURL", e.getCause() + ":" + e.getMessage());
		}
		return info;
	}

	/**
	 * Returns null unless both province and city are saved. The district is not required.
	 */
	private String[] loadSavedCity() {
		SharedPreferences settings = self.getSharedPreferences("OrderActivity", Context.MODE_PRIVATE);
		String[] location = null;
		String province = settings.getString(provinceKey, null);
		String city = settings.getString(cityKey, null);
		if (province != null && city != null) {
			location = new String[2]; // 存省和地级市名
			location[0] = province;
			location[1] = city;
		}
		return location;
	}

	/**
	 * 获取购物车中的商品数量
	 * 
	 * @return
	 */
	public final int getCartCount() {
		// The "productIDList" string holds space-separated product IDs, and each ID is also a key
		// holding its int quantity. For example, "a1 b2" with a1=2 and b2=3 gives 5.
		int amount = 0;
		SharedPreferences settings = getSharedPreferences("cart", Context.MODE_PRIVATE);
		String productIDList = settings.getString("productIDList", null);
		if (productIDList != null) {
			ArrayList productIDArray = new ArrayList();
			// The string is split by hand at each space. The text left after the last space is
			// added after the loop.
			while (productIDList.contains(" ")) {
				int index = productIDList.indexOf(' ');
				String productID = productIDList.substring(0, index);
				productIDArray.add(productID);
				productIDList = productIDList.substring(index + 1, productIDList.length());
			}
			productIDArray.add(productIDList);

			String productID = null;
			int quantity = 0;
			for (int i = 0; i < productIDArray.size(); i++) {
				productID = (String) productIDArray.get(i);
				quantity = settings.getInt(productID, 0);
				amount += quantity;
			}
		}
		return amount;
	}

	/**
	 * Needs profileView inflated and servicePhone loaded. When appWallStatus is not sliderMode,
	 * the upgrade area is hidden and the level button gets a 60dp left padding instead.
	 */
	public final void setupProfileButtons() {
		Button getRedpacketButton = (Button) profileView.findViewById(R.id.getRedpacket);
		Button promoteButton = (Button) profileView.findViewById(R.id.promote);
		Button addressButton = (Button) profileView.findViewById(R.id.address);
		Button telButton = (Button) profileView.findViewById(R.id.tel);
		Button levelButton = (Button) profileView.findViewById(R.id.level);
		RelativeLayout upgradeArea = (RelativeLayout) profileView.findViewById(R.id.upgradeArea);
		Button upgradeButton = (Button) profileView.findViewById(R.id.upgradeButton);
		
		if (appWallStatus == ConfigPrefs.sliderMode){
			upgradeButton.setOnClickListener(new AppWallClickListener(this));
		} else {
			levelButton.setBackgroundResource(R.drawable.level_bg);
			levelButton.setPadding(AppConfig.dpToPx(this.self, 60), 0, 0, 0);
			upgradeArea.setVisibility(View.GONE);
		}
		
		// 保险功能处理
		Button guarantee = (Button) profileView.findViewById(R.id.guarantee);
		guarantee.setOnClickListener(new GuaranteeClickListener(this));

		// 分享赢取红包
		getRedpacketButton.setOnClickListener(new ShareSmsClickListener(this));
		//给为你推荐按钮注册监听器
		promoteButton.setOnClickListener(new CheckUpdateClickListener(this));
		// The phone is appended to the button's existing text, so each call appends it again.
		addressButton.append(this.servicePhone);
		addressButton.setOnClickListener(new CallDialogClickListener(this));
		telButton.setOnClickListener(new OpenFeedbackListener(this));
		levelButton.setOnClickListener(new OpenModifyAddrListener(this));
	}

	/**
	 * 启动下载
	 */
	public final void startDownload(final int mode) {
		// 开工作线程获取版本信息
		Thread thread = new Thread(new UpdateCheckTask(this,mode));
		thread.start();
	}

	public final void showUpdateDialog() {
		// Shows updateMessage, which must be set beforehand. The dialog cannot be cancelled and
		// has only a positive button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.updateMessage);
		builder.setTitle("发现新版本哟");
		builder.setPositiveButton("试试看", new DownloadApkListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * 请求促销配置，无返回值
	 */
	final public void requestPromotion() {
		// Performs a blocking POST. A non-empty reply is stored under "json" in the "promotion"
		// preferences. On failure or an empty reply, the previously stored value is kept.
		try {
			String baseUrl = self.getString(R.string.host) + self.getString(R.string.service);
			String promotionUrl = baseUrl + "/GetPromotionScheme";
			String result = HttpUtil.httpPost(promotionUrl, null);
			if (result != null && !"".equals(result)) {
				SharedPreferences settings = self.getSharedPreferences("promotion", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("json", result);
				editor.commit();
			}
		} catch (Exception e) {
			Log.e("MainActivity", "request promotion info fail");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 1 is the province picker opened from the cart tab. The three names are saved,
		// then freight is fetched with isFirstTime true.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String provinceName = intent.getStringExtra("provinceName");
			String cityName = intent.getStringExtra("cityName");
			String districtName = intent.getStringExtra("districtName");
			SharedPreferences settings = getSharedPreferences("OrderActivity", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(provinceKey, provinceName);
			editor.putString(cityKey, cityName);
			editor.putString(districtKey, districtName);
			editor.commit();
			this.syncProvinceCity(provinceName, cityName, true);
		}
		// Request 3 is the order screen opened from the order tab.
		if (requestCode == 3 && resultCode == MainActivity.RESULT_OK) {
            this.finish();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_main);
		
		// SD卡未挂载时提示，不安装SD卡，程序无法运行
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 状态表示SD卡被拔出或正在使用
			AlertDialog.Builder connectFailDialog = new AlertDialog.Builder(this);
			connectFailDialog.setTitle("提示信息");
			connectFailDialog.setMessage("SD卡被拔出! \n" + "请插入SD卡后重试");
			connectFailDialog.setPositiveButton("确定", new CloseAppListener(this));
			connectFailDialog.create().show();
		} else {
			// A missing network only raises a dialog; setup still continues.
			if (!HttpUtil.isNetworkAvailable(this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("请打开网络后重启软件");
				builder.setTitle("网络不可用");
				builder.setPositiveButton("确定", new KillProcessListener(this));
				builder.create().show();
				Log.e("MainActivity", "network unavailable");
			}

			AppConfig.initScreenInfo(this.self);
			this.sdDir = Environment.getExternalStorageDirectory().toString();
			this.rootDir = this.sdDir.concat(getString(R.string.city_db_dir));
			String cacheDir = this.sdDir.concat(getString(R.string.cache_dir));
			String tempDir = this.sdDir.concat(getString(R.string.temp_dir));
			// 初始化应用
			FileUtil.createDir(this.rootDir);
			FileUtil.createDir(cacheDir);
			FileUtil.createDir(tempDir);
			this.copyCityData();

			hotTab = (RelativeLayout) super.findViewById(R.id.hotBtn);
			hotIcon = (ImageView) super.findViewById(R.id.hotIcon);
			hotLabel = (TextView) super.findViewById(R.id.hotLabel);

			mainTab = (RelativeLayout) super.findViewById(R.id.homeBtn);
			mainIcon = (ImageView) super.findViewById(R.id.homeIcon);
			mainLabel = (TextView) super.findViewById(R.id.homeLabel);

			cartTab = (RelativeLayout) super.findViewById(R.id.categoryBtn);
			cartIcon = (ImageView) super.findViewById(R.id.categoryIcon);
			cartLabel = (TextView) super.findViewById(R.id.categoryLabel);
			cartBadge = (TextView) super.findViewById(R.id.cartBadge);

			orderTab = (RelativeLayout) super.findViewById(R.id.orderBtn);
			orderIcon = (ImageView) super.findViewById(R.id.orderIcon);
			orderLabel = (TextView) super.findViewById(R.id.orderLabel);

			profileTab = (RelativeLayout) super.findViewById(R.id.profileBtn);
			profileIcon = (ImageView) super.findViewById(R.id.profileIcon);
			profileLabel = (TextView) super.findViewById(R.id.profileLabel);
			TextPaint textPaint = null;
			textPaint = hotLabel.getPaint();
			TextPaint textPaint2 = mainLabel.getPaint();
			TextPaint textPaint3 = cartLabel.getPaint();
			TextPaint textPaint4 = profileLabel.getPaint();
			TextPaint textPaint5 = orderLabel.getPaint();
			// All five tab labels are drawn in fake bold.
			textPaint.setFakeBoldText(true);
			textPaint2.setFakeBoldText(true);
			textPaint3.setFakeBoldText(true);
			textPaint5.setFakeBoldText(true);
			textPaint4.setFakeBoldText(true);
			// 购物车角标处理
			int cartAmount = getCartCount();
			updateBadge(cartAmount);

			// 设置按钮按下与松开时的样子
			MenuTouchListener touchListener = new MenuTouchListener(this);
			hotTab.setOnTouchListener(touchListener);
			mainTab.setOnTouchListener(touchListener);
			cartTab.setOnTouchListener(touchListener);
			orderTab.setOnTouchListener(touchListener);
			profileTab.setOnTouchListener(touchListener);
			// 准备各标签页的视图变量
			this.inflater = this.getLayoutInflater();
			sortLayout = this.inflater.inflate(R.layout.sort_page, null);
			cartLayout = this.inflater.inflate(R.layout.cart_view, null);
			orderLayout = this.inflater.inflate(R.layout.order_tab_page, null);

			MainActivity.profileView = this.inflater.inflate(R.layout.profile_page, null);

			this.overlay = (RelativeLayout) super.findViewById(R.id.overlay);
			// 加载携带的地级市对照表
			if (super.getIntent().getStringArrayListExtra("codeList") != null)
				codeList = super.getIntent().getStringArrayListExtra("codeList");
			if (super.getIntent().getStringArrayListExtra("nameList") != null)
				nameList = super.getIntent().getStringArrayListExtra("nameList");

			this.viewFlipper = (ViewFlipper) super.findViewById(R.id.main);
			// The order of these additions fixes the indices selectTab uses: 0 sort, 1 cart, 2
			// order, 3 profile and 4 hot page.
			this.viewFlipper.addView(sortLayout);
			this.viewFlipper.addView(cartLayout);
			this.viewFlipper.addView(orderLayout);
			this.viewFlipper.addView(MainActivity.profileView);
			Intent hotIntent = new Intent(self, HotPageActivity.class);
			// The hot page runs as an embedded child activity under the id "HotPage", and its
			// decor view becomes flipper child 4.
			Window hotWindow = getLocalActivityManager().startActivity("HotPage", hotIntent); // 启动新Activity
			this.hotPageView = hotWindow.getDecorView();
			this.viewFlipper.addView(hotPageView);

			// Because selectedTab starts at -1, this always highlights the hot tab.
			this.selectTab(R.id.hotBtn); // 初始选择热门页

			int currentBtnId = -1;
			currentBtnId = super.getIntent().getIntExtra("currentBtnId", currentBtnId);
			// When the intent names a tab, the overlay is hidden and that tab is selected, and the
			// splash and user info threads are skipped. The profile tab also opens the order
			// history screen.
			if (currentBtnId != -1) {
				this.overlay.setVisibility(View.INVISIBLE);
				this.selectTab(currentBtnId);
				if(currentBtnId == R.id.profileBtn){//选中个人中心时、显示历史订单页面
				Intent i = new Intent(self, QueryOrderActivity.class);
				self.startActivity(i);
				}
			} else {
				// With no requested tab, the splash delay and user info upload each run on their
				// own thread.
				Thread splashDelayThread = new Thread(new SplashDelayTask(this));
				splashDelayThread.start();
				// 定义并启动传递用户信息的工作线程
				Runnable runnable = new UserInfoUploadTask(this);
				Thread thread = new Thread(runnable);
				thread.start();
			}

			String[] location = this.loadSavedCity();
			// A saved location triggers a freight fetch with isFirstTime false.
			if (location != null) {
				this.syncProvinceCity(location[0], location[1], false);
			}

			Runnable refresh = new PromotionRequestTask(this);
			Thread thrd = new Thread(refresh);
			thrd.start();
			// 获取售后服务电话
			ServiceInfoHandler serviceInfoHandler = new ServiceInfoHandler(this);
			Thread fetchTelThread = new Thread(new ServicePhoneTask(this, serviceInfoHandler));
			fetchTelThread.start();

			// 推送服务未运行时启动
			if (!isServiceRunning(self, "com.lanvaria.PushService")) {
				Intent intent = new Intent(this, PushService.class);
				startService(intent);
			}

			// The pager adapter is created last, over the pageViews map that initBannerPages fills
			// later.
			bannerPager = (ViewPager) findViewById(R.id.xpndrBannerAd);
			bannerAdapter = new ImagePagerAdapter(this,pageViews);
			bannerPager.setAdapter(bannerAdapter);
		}
	}

	/**
	 * 更新角标
	 * 
	 * @param quantity
	 */
	public static void updateBadge(int quantity) {
		// Quantities of 0 or less hide the badge. 1 to 9 use text size 20 and 10 to 99 use size
		// 15; for example, 42 shows "42" at 15. At 100 and above, three dots are shown and the
		// previous text size is kept.
		if (cartBadge != null) {
			if (quantity <= 0)
				cartBadge.setVisibility(View.INVISIBLE);
			else if (quantity < 10) {
				cartBadge.setVisibility(View.VISIBLE);
				cartBadge.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				cartBadge.setTextSize(20);
				cartBadge.setText("" + quantity);
			} else if (quantity < 100) {
				cartBadge.setVisibility(View.VISIBLE);
				cartBadge.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				cartBadge.setTextSize(15);
				cartBadge.setText("" + quantity);
			} else {
				cartBadge.setVisibility(View.VISIBLE);
				cartBadge.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				cartBadge.setText("\u00b7\u00b7\u00b7"); // 转义后的...
			}
		}
	}

	private static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		// Asks for up to Integer.MAX_VALUE entries, meaning every running service. The result is
		// false when none match.
		List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(Integer.MAX_VALUE);
		boolean isRunning = false;

		if (rs.size() > 0) {
			for (int i = 0; i < rs.size(); i++) {
				if (rs.get(i).service.getClassName().equals(className) == true) {
					isRunning = true;
					break;
				}
			}

		}

		return isRunning;
	}

	private void syncProvinceCity(final String provinceName, final String cityName, boolean isFirstTime) {
		// The freight fetch runs on its own thread with the province and city names and the
		// first-time flag.
		Thread thread = new Thread(new FreightFetchTask(this, isFirstTime, provinceName, cityName));
		thread.start();
	}

	/**
	 * 监听返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Five or fewer children means only the tab pages are present, so back asks whether to
			// exit. With exactly 6, the extra child is removed and the current tab is shown again.
			// With more, the top child is removed and the new last child is shown; for example, 7
			// children becomes 6, showing index 5.
			if (this.viewFlipper.getChildCount() <= 5) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定退出吗?");
				builder.setTitle("我的私人美妆专柜");
				builder.setPositiveButton("确定", new DismissAndDestroyListener(this));
				builder.setNegativeButton("取消", new DismissOnlyListener(this));
				builder.create().show();
			} else if (this.viewFlipper.getChildCount() == 6)
			{
				this.viewFlipper.removeViewAt(this.viewFlipper.getChildCount() - 1);
				this.viewFlipper.setDisplayedChild(this.currentTab);
			} else {
				this.viewFlipper.removeViewAt(this.viewFlipper.getChildCount() - 1);
				this.viewFlipper.setDisplayedChild(this.viewFlipper.getChildCount() - 1);
			}
		}
		// The back key is always reported as handled, including repeats. Other keys go to the
		// superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// finish is called after the superclass has already handled destruction.
		this.finish();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing the badge on every resume shows cart changes made on other screens.
		int cartAmount = getCartCount();
		updateBadge(cartAmount);
	}

}
