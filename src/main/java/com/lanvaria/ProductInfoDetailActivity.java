/*
 * Shows one product in a window that spans the screen width, stops 60dp short of the screen height
 * and passes outside touches to the window behind. onCreate calls getParams, which takes one of
 * two paths. In mode 0 it reads every field from the launching intent and then calls getImage,
 * initView and applyDataToView in that order. In mode 1 it starts a background load whose handler
 * is given the loading layout. initView wires the gallery, two web views, the alias tag buttons
 * and the bottom bar, and addToCart then records the chosen item in the "cart" preferences.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvaria.data.ProductAlias;
import com.lanvaria.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 商品详情页面
 */
public class ProductInfoDetailActivity extends Activity {

	/**
	 * Values of the param_mode extra read in getParams; only 0 and 1 have branches there, so 2 and
	 * 3 leave the screen unfilled.
	 */
	private final int MODE_DETAIL = 0;	/* load from intent parameters */
	private final int MODE_REMOTE = 1;	/* load by product id in a background thread */
	private final int MODE_SHARE = 2;
	private final int MODE_EXTRA = 3;
	
	private final int SORT_ASC = 0;
	private final int SORT_DESC = 1;
	
	ProductInfoDetailActivity activity = ProductInfoDetailActivity.this;
	/**
	 * helper and galleryAdapter are field initialisers, so they exist before onCreate runs and
	 * before getParams starts the image thread and initView attaches the adapter to the gallery.
	 */
	ProductInfoDetailHandler helper = new ProductInfoDetailHandler(this);
	ProductImageGalleryAdapter galleryAdapter = new ProductImageGalleryAdapter(this);
	
	private Gallery imageGallery;						/* image gallery */
	private NoAutoScrollView scrollView;				/* ScrollView that shows a floating button */
	private TextView priceView, nameView, remarkView, salesView;	/* text fields */
	
	RelativeLayout loadingLayout;
	
	/**
	 * Alias list taken from the intent; when it is non-empty, addToCart refuses to store anything
	 * until selectedAlias is set.
	 */
	ArrayList propAliases;
	LinearLayout keywordsLayout;

	private WebView introWebView, commentsWebView;
	String introUrl, commentsUrl;
	RelativeLayout introPanel, commentsPanel;
	RelativeLayout introLoadingPanel, commentsLoadingPanel;
	
	ArrayList imageBitmaps = new ArrayList();
	ArrayList smallImages, largeImages;
	/**
	 * cartItemId is the preference key addToCart writes: the product id alone, or the id plus ":"
	 * plus the alias name.
	 */
	String productId, productName, remark, startFrom, cartItemId;
	float presentPrice;
	int sales;
	
	LinearLayout bottomBar;
	Button buyButton, cartButton, favoriteButton;
	ImageView buyIconView, cartIconView;
	
	private int mode = MODE_DETAIL;
	/**
	 * A null selectedAlias means no tag has been chosen; while aliases exist, addToCart shows a
	 * toast and stops.
	 */
	ProductAlias selectedAlias = null;
	int selectedIndex = 0;
	int currentTab = 0;
	boolean introLoaded = false;
	boolean commentsLoaded = false;
	
	/**
	 * Builds an object with one key, imgUrlList, holding the list in order, for example two URLs
	 * give {"imgUrlList":[u0,u1]}. An element that throws is logged and the loop goes on, and an
	 * empty list yields an empty array.
	 */
	private JSONObject UrlListToJson(ArrayList list) {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			try {
				jsonArray.put(i, list.get(i));
			} catch (Exception e) {
				Log.e("ProductInfoDetailActivity", "" + e.getMessage());
			}
		}
		try {
			jsonObject.put("imgUrlList", jsonArray);
		} catch (Exception e) {
			Log.e("ProductInfoDetailActivity", "" + e.getMessage());
		}
		
		return jsonObject;
	}
	
	/**
	 * 获取手机屏幕宽高，动态调整Activity大小
	 */
	private void adjustActivitySize() {
		Display display = this.getWindowManager().getDefaultDisplay();
		float scale = getResources().getDisplayMetrics().density;
		
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The height is the screen height less 60dp: at density 2 on a 1280px-tall screen, 1280 -
		// 120 = 1160px. The width stays the full screen width and the window is pinned to the top.
		lp.height = (int)(display.getHeight() - scale*60);
		lp.width = display.getWidth();
		lp.gravity = Gravity.TOP;
		
		this.getWindow().setAttributes(lp);
	}
	
	/**
	 * 根据dp转换为px
	 */
	private int dpToPx(int dp) {
		float scale = getResources().getDisplayMetrics().density;
		
		// Adding 0.5 before the cast rounds to the nearest pixel: 90dp at density 1.5 gives 135 +
		// 0.5 = 135.5, which truncates to 135.
		return (int)(dp * scale + 0.5f);
	}

	/**
	 * 启动线程获取图片
	 */
	final void getImage() {
		// The image task runs off the main thread and receives this activity; getParams calls this
		// before initView.
		new Thread(new ProductImageLoadTask(this)).start();
	}

	/**
	 * 获取从ProductListActivity传过来的参数
	 */
	private void readParams() {
		// Falls back to MODE_DETAIL when the extra is absent, as with the intent built by
		// getProductInfo below.
		mode = getIntent().getIntExtra("param_mode", MODE_DETAIL);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.loading_layout);
		
		switch (mode) {
		// Every value here comes from the intent, so the loading layout is hidden at once and the
		// views are filled synchronously. initView must run before applyDataToView, because it
		// looks up the text views that applyDataToView writes to.
		case MODE_DETAIL: {
			layout.setVisibility(View.INVISIBLE);
			productName = getIntent().getStringExtra("productName");
			presentPrice = getIntent().getFloatExtra("presentPrice", -1);
			sales = getIntent().getIntExtra("sales", 0);
			smallImages = (ArrayList) getIntent().getSerializableExtra("productSmallImageList");
			largeImages = (ArrayList) getIntent().getSerializableExtra("productLargeImageList");
			introUrl = getIntent().getStringExtra("introductionURL");
			commentsUrl = getIntent().getStringExtra("commentsURL");
			productId = getIntent().getStringExtra("id");
			remark = getIntent().getStringExtra("remark");
			propAliases = getIntent().getParcelableArrayListExtra("propAlias");

			// getExtras is dereferenced directly, so this path needs at least one extra on the
			// intent; startFrom itself may be null, which onTouchEvent tolerates.
			startFrom = getIntent().getExtras().getString("startFrom");
			
			getImage();
			initView();
			applyDataToView();
			
			break;
		} case MODE_REMOTE: {
			// This path only shows the click-to-close mask and hands the id to a background task,
			// with the loading layout given to the handler. initView is not called here.
			findViewById(R.id.mask_click_to_close).setVisibility(View.VISIBLE);
			startFrom = getIntent().getExtras().getString("startFrom");
			String productId = getIntent().getStringExtra("id");
			
			ProductLoadHandler handler = new ProductLoadHandler(this, layout);
			new Thread(new ProductInfoLoadTask(this, productId, handler)).start();
			break;
		} default:
			break;
		}
	}
	
	/**
	 * 初始化属性关键词的封装类逻辑
	 * @param keywords 封装好的属性值
	 */
	private void initKeywordsBtn(ArrayList keywords) {
		// With a null list no tag buttons are built and the keywords layout keeps whatever it
		// already holds.
		if (keywords == null) {
			return ;
		}

		// Cleared first so that a second call rebuilds the rows instead of appending to them.
		keywordsLayout.removeAllViews();
		int count = keywords.size();
		int rowNum = 3;
		int i = 0;
		
		// Buttons go three to a row, and i advances inside the inner loop. For example, 7 aliases
		// give rows of 3, 3 and 1 tagged btn0 to btn6, with each row 5dp below the one before.
		while (i < count) {
			LinearLayout linearLayout = new LinearLayout(this);
					
			for (int j = 0; j < rowNum && i < count; j++, i++) {
				Button button = new Button(this);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dpToPx(90), LinearLayout.LayoutParams.WRAP_CONTENT);
				linearParams.setMargins(0, 0, dpToPx(5), 0);
				
				button.setLayoutParams(linearParams);
				
				ProductAlias alias = (ProductAlias) keywords.get(i);
				String name = alias.getName(), shade = alias.getShade();
				
				button.setText(shade);
				button.setTextColor(getResources().getColor(R.color.color_product_alias));
				button.setBackgroundResource(R.drawable.topictagbgr);
				button.setTag("btn" + i);
				button.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
				// Each listener receives the total alias count plus this alias's name and shade,
				// while the button face shows only the shade.
				button.setOnTouchListener(new ProductTagTouchListener(this, count, name, shade));
				
				linearLayout.addView(button);
			}
			
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linearParams.setMargins(0, dpToPx(5), 0, 0);
			keywordsLayout.addView(linearLayout, linearParams);
		}
	}
	
	/**
	 * 初始化商品详细信息包括图片，价钱，名称，浮动按钮
	 */
	final void initView() {
		priceView = (TextView) findViewById(R.id.product_pre_price);
		nameView = (TextView) findViewById(R.id.product_name);
		
		favoriteButton = (Button) findViewById(R.id.product_add_to_favorite);
		
		introWebView = (WebView) findViewById(R.id.product_info_detail_intro_webview);
		commentsWebView = (WebView) findViewById(R.id.product_info_detail_comments_webview);
		introPanel = (RelativeLayout) findViewById(R.id.product_info_detail_intro_panel);
		commentsPanel = (RelativeLayout) findViewById(R.id.product_info_detail_comments_panel);
		introLoadingPanel = (RelativeLayout) findViewById(R.id.product_info_detail_intro_loading_layout);
		commentsLoadingPanel = (RelativeLayout) findViewById(R.id.product_info_detail_comments_loading_layout);
		
		imageGallery = (Gallery) findViewById(R.id.productinfo_detail_imgs);
		bottomBar = (LinearLayout) findViewById(R.id.product_info_detail_bottom_bar);
		remarkView = (TextView) findViewById(R.id.product_special);
		salesView = (TextView) findViewById(R.id.product_sales);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		// Hidden here; addToCart makes it visible again while the cart task runs.
		loadingLayout.setVisibility(View.GONE);
		buyButton = (Button) findViewById(R.id.product_info_detail_tab_zero);
		cartButton = (Button) findViewById(R.id.product_info_detail_tab_one);

		buyIconView = (ImageView) findViewById(R.id.product_info_detail_tab_zero_icon);
		cartIconView = (ImageView) findViewById(R.id.product_info_detail_tab_one_icon);
		
		scrollView = (NoAutoScrollView) findViewById(R.id.product_info_detail_scroller);
		// The floating button shown here is later hidden by onPause, toggled by onResume and
		// removed by onDestroy.
		scrollView.showFloatingButton();

		// A null or empty remark hides the field; otherwise the remark is appended after the text
		// the layout already gives it.
		if (remark == null || remark.equals("")) 
			remarkView.setVisibility(View.GONE);
		else 
			remarkView.append(remark);
		// append keeps the layout's label in front, so sales of 42 adds "42件".
		salesView.append(String.valueOf(sales) + "件");
		
		imageGallery.setAdapter(galleryAdapter);
		imageGallery.setOnItemClickListener(new ProductImageClickListener(this));

		favoriteButton.setOnTouchListener(new AddToCartTouchListener(this));

		// Each web view loads only when its URL came with the intent. clearCache(false) leaves the
		// disk cache files in place.
		if (introUrl != null) {
			introWebView.getSettings().setDefaultFontSize(14);
			introWebView.clearCache(false);
			introWebView.setWebViewClient(new ProductWebViewClient(this));
			introWebView.loadUrl(introUrl);
		} else {
			ProgressBar bar = (ProgressBar) this.findViewById(R.id.ProductInfoDetailLoadingBar);
			TextView textView = (TextView) this.findViewById(R.id.ProductInfoDetailLoadingText);
			bar.setVisibility(View.GONE);
			textView.setText(R.string.error);
		}
		
		if (commentsUrl != null) {
			commentsWebView.getSettings().setDefaultFontSize(14);
			commentsWebView.clearCache(false);
			commentsWebView.setWebViewClient(new ProductInfoWebViewClient(this));
			commentsWebView.loadUrl(commentsUrl);
		} else {
			ProgressBar bar = (ProgressBar) this.findViewById(R.id.ProductInfoDetailLoadingBar);
			TextView textView = (TextView) this.findViewById(R.id.ProductInfoDetailLoadingText);
			bar.setVisibility(View.GONE);
			textView.setText(R.string.error);
		}
		
		keywordsLayout = (LinearLayout) findViewById(R.id.productinfo_textview_layout);
		// This must come after the keywordsLayout lookup on the line above, because
		// initKeywordsBtn adds its rows to that layout.
		initKeywordsBtn(propAliases);
		
		buyButton.setOnTouchListener(new IntroTabTouchListener(this));
		cartButton.setOnTouchListener(new CommentsTabTouchListener(this));
	}
	
	/*
	 * 购物车
	 */
	public void addToCart() {
		// With no product id, for example before a remote load has filled it, nothing is stored.
		if (productId == null) return;
		
		// Chooses the key. With no aliases it is the plain id. With a chosen alias whose name and
		// shade are both non-empty it is "id:name", so id 101 and alias name 02 give "101:02".
		// Otherwise it falls back to the plain id.
		if (propAliases == null || propAliases.size() == 0) {
			cartItemId = productId;
		} else {
			if (selectedAlias == null) {
				Toast.makeText(activity, R.string.product_header, Toast.LENGTH_SHORT).show();
				return ;
			} else {
				if (selectedAlias.getName() != null && selectedAlias.getShade() != null && !"".equals(selectedAlias.getName()) && !"".equals(selectedAlias.getShade())) {
					cartItemId = productId + ":" + selectedAlias.getName();
				} else {
					cartItemId = productId;
				}
			}
		}
		
		// The cart lives in two kinds of entry: productIDList holds the item keys separated by
		// single spaces, and each key has its own int entry holding its quantity.
		SharedPreferences shared = activity.getSharedPreferences("cart", Activity.MODE_PRIVATE);
		String IDList = shared.getString("productIDList","");
		boolean isSame = false;
		
		if (!IDList.equals("")) {
			ArrayList checkID=new ArrayList();
			String restIDs = IDList;
			// Splits on spaces: "101 101:02" yields "101" inside the loop, and the remaining
			// "101:02" is added after it.
			while(restIDs.contains(" ")){
				checkID.add(restIDs.substring(0, restIDs.indexOf(' ')));
				restIDs=restIDs.substring(restIDs.indexOf(' ')+1,restIDs.length());
			}
			checkID.add(restIDs);
			for(int i=0;i<checkID.size();i++){
				if (((String)checkID.get(i)).equals(cartItemId)) {
					isSame = true;
				}
			}
		}
		
		// A key not yet listed is handed to SendCartTask along with the current list and
		// preferences, and the loading layout is shown meanwhile. A key already listed has its
		// quantity raised by one, and the badge is recomputed.
		if (!isSame) {
			AddToCartHandler handler = new AddToCartHandler(this);
			new Thread(new SendCartTask(this, IDList, shared, handler)).start();
			loadingLayout.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(activity, R.string.product_hava_cart, Toast.LENGTH_SHORT).show();
			SharedPreferences.Editor editor = shared.edit();
			// -1 means the key is listed but has no quantity entry; that case is only logged and
			// nothing is written.
			int num = shared.getInt(cartItemId, -1);
			if (num != -1) {
				editor.putInt(cartItemId, ++num);
				editor.commit();
			} else {
				Log.e("ProductInfoDetailActivity", "num error");
			}
			MainActivity.updateBadge(countCart());
		}
	}
	
	public void applyDataToView() {
		// The price always shows two decimals: 12.5 becomes "12.50", and the -1 default from
		// getParams shows as "-1.00".
		DecimalFormat df = new DecimalFormat("0.00");
		priceView.setText(df.format(presentPrice));
		nameView.setText(productName);
	}
	
	public int countCart() {
		// Sums the quantity entries of every key in productIDList. For example, "101 101:02" with
		// quantities 2 and 1 gives 3. Keys without an entry add 0, and a missing list returns 0.
		SharedPreferences shared=getSharedPreferences("cart",
				Context.MODE_PRIVATE);
		String productIDList = shared.getString("productIDList", null);
		int productNum=0, count=0;
		if (productIDList==null)
			return 0;
		ArrayList checkID=new ArrayList();
		while(productIDList.contains(" ")){
			checkID.add(productIDList.substring(0, productIDList.indexOf(' ')));
			productIDList=productIDList.substring(productIDList.indexOf(' ')+1,productIDList.length());
		}
		checkID.add(productIDList);
		for(int i=0;i<checkID.size();i++){
			productNum = shared.getInt((String) checkID.get(i), 0);
			count += productNum;
		}
		return count;
	}
	
	/**
	 * 根据产品公司名和产品名删除收藏夹数据库中的数据
	 * @param provider 产品公司名
	 * @param name 产品名
	 */
	public int deleteFromDatabase(String provider, String name) {
		// Each call opens the database at the external storage root plus the path resource,
		// deletes favorite rows matching both provider and product name, closes it, and returns
		// the number of rows deleted.
		String sql = "providerName=? and productName=?";
		String directory = Environment.getExternalStorageDirectory().toString();
		directory = directory
				+ getString(R.string.pathToProductInfoDatabase);
		
		SQLiteDatabase db = SQLiteDatabase.openDatabase(directory, null, SQLiteDatabase.OPEN_READWRITE);
		int rows = db.delete("favorite", sql, new String[] { String.valueOf(provider), String.valueOf(name) });
		db.close();
		
		return rows;
	}
	
	/**
	 * 获取URL字符串的名称，用作获取缓存的图片的名称
	 * @param photoUrl URL字符串
	 * @return 转换完的图片名称
	 */
	public String getNameFromURL(String photoUrl) {
		String name = "";
		
		int startIndex = photoUrl.indexOf("http://");
		if (startIndex == -1) {
			startIndex = 0;
		} else {
			startIndex += 7;
		}
		
		int dotIndex = photoUrl.lastIndexOf('.');
		if (dotIndex == -1) {
			dotIndex = photoUrl.length();
		}
		name = photoUrl.substring(startIndex, dotIndex);
		name = name.replace('.', '_');
		name = name.replace(':', '_');
		name = name.replace('/', '_');

		return name;
	}

	public void getProductInfo(String productId) {
		// Opens another instance carrying only the id, so it runs in detail mode and reads the
		// other extras as absent.
		Intent intent = new Intent(this, ProductInfoDetailActivity.class);
		intent.putExtra("id", productId);
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before getParams, which looks up views in it.
		this.setContentView(R.layout.productinfodetail);
		readParams();
		// 窗口外的触摸事件传给后面的窗口，并通知此Activity
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		// This flag is what delivers ACTION_OUTSIDE to onTouchEvent below.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		this.adjustActivitySize();
	}

	@Override
	protected void onDestroy() {
		// scrollView stays null until initView runs, and in remote mode that does not happen
		// inside onCreate; hence the null checks here and in onPause and onResume.
		if (scrollView != null) {
			scrollView.removeFloatingButton();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key finishes the screen and is consumed; only Back also sets RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_OK);
		}
		finish();
		
		return true;
	}

	@Override
	protected void onPause() {
		if (scrollView != null) {
			scrollView.hideFloatingButton();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		if (scrollView != null) {
			scrollView.toggleFloatingButton();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        
        // Splits the screen width into fifths. With screenWidth 480 each fifth is 96px, so a touch
        // at x 150 falls in fifth 1. Fifth 0 keeps the screen open when startFrom is "HotPage",
        // fifth 1 when it is "MainActivity", and any other touch outside closes it.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
        	float eventX = event.getRawX();
        	int comparisonLength = AppConfig.screenWidth / 5;
        	boolean needToFinish = true;
        	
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
	
	public ProductInfoDetailActivity() {
	}

}
