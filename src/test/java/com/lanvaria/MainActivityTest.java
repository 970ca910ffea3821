/*
 * Tests MainActivity as a whole: the splash over the hot tab at launch, and the startup calls that
 * fill preferences and the profile. It also covers the five tabs held in a ViewFlipper, the cart
 * badge, the back key, the first-run guide and the update version check. Helpers seed the cart
 * preferences, send down touches to tabs and click dialog buttons, idling the main looper
 * afterwards so queued work has run before the asserts. Several tests change the environment
 * before launch (the locale, the network type, a missing SD card, no network) and check how launch
 * copes.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Locale;

import org.robolectric.util.ReflectionHelpers;

import com.lanvaria.util.AppConfig;
import com.lanvaria.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

/** The launch, the five tabs, the back key and the first-run guide. */
public class MainActivityTest extends ShopTestBase {

	/**
	 * The intent is passed into buildActivity, so extras such as currentBtnId are already present
	 * when onCreate runs.
	 */
	private MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * The tabs react to a down touch alone, so no up is sent; idling the main looper afterwards
	 * runs whatever the touch queued.
	 */
	private static void touch(View tab) {
		tab.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Writes the cart in the layout that the badge test reads back: productIDList holds
	 * space-separated ids, and each id is also a key holding its count. counts needs at least one
	 * entry per id; for example, "1001 1002" with 3 and 12 stores 1001→3 and 1002→12.
	 */
	private static void putCart(String ids, int... counts) {
		android.content.SharedPreferences.Editor cart = RuntimeEnvironment.getApplication().getSharedPreferences("cart", 0).edit();
		cart.putString("productIDList", ids);
		String[] keys = ids.split(" ");
		for (int i = 0; i < keys.length; i++) {
			cart.putInt(keys[i], counts[i]);
		}
		cart.commit();
	}

	@Test
	public void launchShowsSplashOverHotTabThenRunsTheStartupCalls() {
		MainActivity main = launch(new Intent());
		View overlay = main.findViewById(R.id.overlay);
		ViewFlipper pages = (ViewFlipper) main.findViewById(R.id.main);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// There are five pages, and index 4 is the hot tab, shown first beneath the splash.
		assertEquals(5, pages.getChildCount());
		assertEquals(4, pages.getDisplayedChild());
		assertNotNull(main.getLocalActivityManager().getActivity("HotPage"));

		// The splash overlay hides by itself, and the startup calls fill in the profile and show
		// the update dialog afterwards.
		assertTrue(waitFor(() -> overlay.getVisibility() == View.INVISIBLE));
		TextView address = (TextView) MainActivity.profileView.findViewById(R.id.address);
		assertTrue(waitFor(() -> address.getText().toString().endsWith("400-820-6688")));
		assertTrue(waitFor(() -> latestDialog() != null));
		assertEquals("发现新版本哟", shadowOf(latestDialog()).getTitle().toString());
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("购物车支持满减和满赠\n修复若干问题"));
		// The startup calls save the promotion JSON, the service notice and the app wall toggle; a
		// toggle of 1 goes with a visible upgrade area on the profile.
		assertTrue(main.getSharedPreferences("promotion", 0).getString("json", "").contains("promotionScheme"));
		assertEquals("客服时间：每天 9:00-21:00（节假日照常）", main.getSharedPreferences("service_info", 0).getString("serviceNotice", null));
		assertEquals(1, main.getSharedPreferences("config", 0).getInt("app_wall_toggle", 0));
		assertEquals(View.VISIBLE, MainActivity.profileView.findViewById(R.id.upgradeArea).getVisibility());
		// Launch also starts PushService and records the hot-page entry event.
		assertEquals(PushService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
		assertTrue(MobclickAgent.reports.contains("event:umeng_enter_hot_page"));
	}

	@Test
	public void aCommaDecimalLocaleStillGivesTheScreenRatio() {
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma, yet the ratio must still come out as
		// 1.5; the finally block restores the default locale so later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			launch(new Intent());
			assertEquals(1.5f, AppConfig.screenRatio, 0f);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void onWifiAfterMobileTheCarrierProxyIsDropped() {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = net.getActiveNetworkInfo();
		// Reflection rewrites the active network's type name to MOBILE, and the system property
		// supplies a carrier-style proxy host.
		ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
		System.setProperty("http.proxyHost", "10.0.0.172");
		try {
			assertTrue(HttpUtil.isNetworkAvailable(RuntimeEnvironment.getApplication()));
			// Clearing http.proxyHost in the finally block keeps the property from leaking into
			// other tests even when an assert fails.
			assertEquals("10.0.0.172", HttpUtil.getProxyHost());
		} finally {
			System.clearProperty("http.proxyHost");
		}
		ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		assertTrue(HttpUtil.isNetworkAvailable(RuntimeEnvironment.getApplication()));
		assertNull(HttpUtil.getProxyHost());
	}

	@Test
	public void withoutSdCardOnlyTheAlertShowsAndItsOkCloses() {
		// With external storage removed, launch shows only the info alert and builds no pages; its
		// OK button then finishes the activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity main = launch(new Intent());
		AlertDialog alert = latestDialog();
		assertEquals("提示信息", shadowOf(alert).getTitle().toString());
		assertEquals(0, ((ViewFlipper) main.findViewById(R.id.main)).getChildCount());
		click(alert, DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutNetworkTheAlertShowsAndTheTabsStillLoad() {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(null);
		MainActivity main = launch(new Intent());
		// The first shown dialog is taken rather than the latest, and it is the network alert; all
		// five pages are still built without a network.
		AlertDialog alert = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("网络不可用", shadowOf(alert).getTitle().toString());
		assertEquals(5, ((ViewFlipper) main.findViewById(R.id.main)).getChildCount());
	}

	@Test
	public void tabsSwitchPagesAndOpenTheirScreens() {
		MainActivity main = launch(new Intent());
		ViewFlipper pages = (ViewFlipper) main.findViewById(R.id.main);
		// Tabs map to pages as follows: home 0, category 1, order 2, profile 3, hot 4. The home
		// tab adds BrandActivity to the local manager, and the order tab also starts
		// QueryOrderActivity. With an empty cart, the category tab starts nothing.
		touch(main.findViewById(R.id.homeBtn));
		assertEquals(0, pages.getDisplayedChild());
		assertNotNull(main.getLocalActivityManager().getActivity("BrandActivity"));
		touch(main.findViewById(R.id.orderBtn));
		assertEquals(2, pages.getDisplayedChild());
		assertEquals(QueryOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		touch(main.findViewById(R.id.profileBtn));
		assertEquals(3, pages.getDisplayedChild());
		touch(main.findViewById(R.id.categoryBtn));
		assertEquals(1, pages.getDisplayedChild());
		assertNull(shadowOf(main).getNextStartedActivity());
		touch(main.findViewById(R.id.hotBtn));
		assertEquals(4, pages.getDisplayedChild());
		// The selected tab's label takes the tab_selected colour, and the other labels turn white.
		assertEquals(main.getResources().getColor(R.color.tab_selected), ((TextView) main.findViewById(R.id.hotLabel)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.white), ((TextView) main.findViewById(R.id.orderLabel)).getCurrentTextColor());
		assertTrue(MobclickAgent.reports.containsAll(java.util.Arrays.asList("event:umeng_enter_sort_page",
				"event:umeng_enter_query_order_page", "event:umeng_enter_me_page", "event:umeng_enter_bag_page")));
	}

	@Test
	public void cartWithItemsAndNoCityOpensTheProvincePickerAndTheTabsWaitForIt() {
		// A cart with items and no saved city makes the category tab start SelectProvinceActivity
		// for a result with start_from_cart_view set. Meanwhile the hot tab is disabled, so
		// touching it leaves page 1 shown.
		putCart("1001 1002", 3, 12);
		MainActivity main = launch(new Intent());
		touch(main.findViewById(R.id.categoryBtn));
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SelectProvinceActivity.class.getName(), picker.getComponent().getClassName());
		assertTrue(picker.getBooleanExtra("start_from_cart_view", false));
		assertFalse(main.findViewById(R.id.hotBtn).isEnabled());
		touch(main.findViewById(R.id.hotBtn));
		assertEquals(1, ((ViewFlipper) main.findViewById(R.id.main)).getDisplayedChild());

		// a province is picked; the city/district pickers hand the names back; the picker returns them
		SelectProvinceActivity province = Robolectric.buildActivity(SelectProvinceActivity.class, picker).setup().get();
		android.widget.ListView provinces = (android.widget.ListView) province.findViewById(R.id.lv_tiles);
		// Picking the first province starts the city picker for a result; the test then hands back
		// the province, city and district names that the picker returns.
		provinces.performItemClick(provinces.getChildAt(0), 0, 0);
		Intent city = shadowOf(province).getNextStartedActivityForResult().intent;
		Intent district = new Intent().putExtra("provinceName", "上海").putExtra("cityName", "上海").putExtra("districtName", "浦东新区");
		shadowOf(province).receiveResult(city, Activity.RESULT_OK, district);
		// The hot tab is enabled again as soon as the province picker receives its answer, before
		// MainActivity gets the result.
		assertTrue(main.findViewById(R.id.hotBtn).isEnabled());
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, shadowOf(province).getResultIntent());
		// MainActivity stores the district in the OrderActivity preferences, and a freight lookup
		// then fills the freight preferences.
		assertEquals("浦东新区", main.getSharedPreferences("OrderActivity", 0).getString("districtName", null));
		assertTrue(waitFor(() -> main.getSharedPreferences("freight", 0).getAll().size() > 0));
	}

	@Test
	public void badgeCountsTheCartsItems() {
		putCart("1001 1002", 3, 12);
		org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView badge = (TextView) main.findViewById(R.id.cartBadge);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The badge shows the sum of the item counts, not the number of ids: 3 + 12 = 15.
		assertEquals("15", badge.getText().toString());
		// updateBadge is static and acts on the shown badge: 0 hides it, 7 shows "7", and 100
		// shows three dots instead of the number.
		MainActivity.updateBadge(0);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		MainActivity.updateBadge(7);
		assertEquals("7", badge.getText().toString());
		MainActivity.updateBadge(100);
		assertEquals("···", badge.getText().toString());
		putCart("1003", 2);
		// Pausing and resuming recounts from preferences, so the new cart, 1003 with a count of 2,
		// gives 2.
		controller.pause().resume();
		assertEquals("2", badge.getText().toString());
	}

	@Test
	public void backAsksBeforeExitingOrPopsAPushedPage() {
		MainActivity main = launch(new Intent());
		// the startup update dialog first, so that no later dialog comes between
		assertTrue(waitFor(() -> latestDialog() != null));
		latestDialog().dismiss();
		// other keys are left to the system (volume)
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		back(main);
		AlertDialog ask = latestDialog();
		assertEquals("确定退出吗?", shadowOf(ask).getMessage().toString());
		click(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());

		ViewFlipper pages = (ViewFlipper) main.findViewById(R.id.main);
		// A sixth page is added and shown as a pushed page; back removes it and returns to the hot
		// page at index 4 without showing another dialog, so the latest dialog is still the
		// earlier one.
		pages.addView(new TextView(main));
		pages.setDisplayedChild(5);
		back(main);
		assertEquals(5, pages.getChildCount());
		assertEquals(4, pages.getDisplayedChild());
		assertEquals(ask, latestDialog());

		back(main);
		// Confirming the exit dialog with the positive button finishes the activity.
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void callersCurrentTabSkipsTheSplash() {
		// With currentBtnId set to the order tab, launch skips the splash, shows page 2 and starts
		// QueryOrderActivity.
		MainActivity main = launch(new Intent().putExtra("currentBtnId", R.id.orderBtn));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.overlay).getVisibility());
		assertEquals(2, ((ViewFlipper) main.findViewById(R.id.main)).getDisplayedChild());
		assertEquals(QueryOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstRunGuideStepsThroughItsPagesAndClosesOnce() {
		MainActivity main = launch(new Intent());
		View guide = main.findViewById(R.id.guideLayout);
		// On the first launch the guide shows five pages, each with a dot.
		assertTrue(waitFor(() -> guide.getVisibility() == View.VISIBLE));
		ViewPager pager = (ViewPager) main.findViewById(R.id.xpndrBannerAd);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.guideDots);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, dots.getChildCount());
		// Clicking page n advances the pager to n + 1, and the focus moves from dot n to dot n +
		// 1, for pages 0 to 3.
		for (int page = 0; page < 4; page++) {
			((View) main.pageViews.get(page)).performClick();
			assertEquals(page + 1, pager.getCurrentItem());
			assertEquals(R.drawable.dot_focus, shadowOf(dots.getChildAt(page + 1).getBackground()).getCreatedFromResId());
			assertEquals(R.drawable.dot_unfocus, shadowOf(dots.getChildAt(page).getBackground()).getCreatedFromResId());
		}
		// Setting the page directly moves the focus dot as well.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.dot_focus, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		((View) main.pageViews.get(4)).findViewById(R.id.guideCloseBtn).performClick();
		// The main looper is advanced by two seconds, so delayed work from the close has run
		// before visibility is checked.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(View.GONE, guide.getVisibility());

		// A second launch keeps the guide gone, so the closed state outlasts the activity.
		MainActivity again = launch(new Intent());
		assertTrue(waitFor(() -> again.findViewById(R.id.overlay).getVisibility() == View.INVISIBLE));
		assertEquals(View.GONE, again.findViewById(R.id.guideLayout).getVisibility());
	}

	@Test
	public void updateCheckComparesTheServersVersionWithTheInstalledOne() {
		// Installed version 3 gets the up-to-date toast and no dialog, while version 2 gets the
		// update dialog, so the server's version is above 2 and no higher than 3.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.lanvaria").versionCode = 3;
		MainActivity main = launch(new Intent());
		main.startDownload(1);
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(latestDialog());

		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo("com.lanvaria").versionCode = 2;
		main.startDownload(1);
		assertTrue(waitFor(() -> latestDialog() != null));
		assertEquals("发现新版本哟", shadowOf(latestDialog()).getTitle().toString());
	}
}
