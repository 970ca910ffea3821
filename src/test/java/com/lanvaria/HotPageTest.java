/*
 * Tests the hot tab, which is a child activity that MainActivity hosts under the key "HotPage" and
 * which fills itself from the shop server's front page. Banner items become ViewPager pages, each
 * with an indicator dot, and the remaining items become tiles two to a row. The focus dot follows
 * both a swipe and the autoplay that wraps from the last page back to the first. Other tests cover
 * the retry button after a failed load, the product-list intents and analytics events raised by
 * taps, and the exit dialog that the back key shows.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import shopstub.ShopServer;

/** The hot tab as MainActivity embeds it: banners and tiles from GetFrontPage, autoplay, retry, taps, back. */
public class HotPageTest extends ShopTestBase {

	/**
	 * Sends a down and then an up at point (1,1) with the current uptime, because these views act
	 * on a completed touch rather than on performClick; the down time of 0 is not read by them.
	 */
	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * needRecommend is read with a default of -1, so a missing extra fails the check instead of
	 * passing as 0.
	 */
	static void assertExtras(Intent intent, String searchType, String keywords, int needRecommend, String webViewID, String startFrom) {
		assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		assertEquals(searchType, extras.getString("searchType"));
		assertEquals(keywords, extras.getString("keywords"));
		assertEquals(needRecommend, extras.getInt("needRecommend", -1));
		assertEquals(webViewID, extras.getString("webViewID"));
		assertEquals(startFrom, extras.getString("startFrom"));
	}

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * findViewById on MainActivity cannot reach the hot page's views; they belong to a separate
	 * activity held by the ActivityGroup's local manager.
	 */
	private HotPageActivity hotPage(MainActivity main) {
		return (HotPageActivity) ((ActivityGroup) main).getLocalActivityManager().getActivity("HotPage");
	}

	/**
	 * The dots carry no focus state of their own, so focus is read from the drawable resource that
	 * each background was created from.
	 */
	private static boolean focused(View dot) {
		return shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.dot_focus;
	}

	@Test
	public void bannersFillThePagerWithDotsAndTilesFillRowsOfTwo() {
		HotPageActivity hot = hotPage(startMain());
		LinearLayout dots = (LinearLayout) hot.findViewById(R.id.viewpaper_indicator);
		LinearLayout page = (LinearLayout) hot.findViewById(R.id.linearLayout);
		ViewPager pager = (ViewPager) hot.findViewById(R.id.ImageViewPager);
		// The page layout ends with three children: child 0 is not checked, and children 1 and 2
		// are the tile rows tested below.
		assertTrue(waitFor(() -> page.getChildCount() == 3 && pager.getChildCount() > 0));
		// bannerType 0 items (the first three) are pages with a dot each; bannerType 1 items are tiles, two a row
		assertEquals(3, dots.getChildCount());
		assertEquals(3, pager.getAdapter().getCount());
		for (int row = 1; row <= 2; row++) {
			ViewGroup tiles = (ViewGroup) page.getChildAt(row);
			assertEquals(2, tiles.getChildCount());
			// Tiles are tagged with their item positions after the three banners at 0 to 2: row 1
			// holds 3 and 4, and row 2 holds 5 and 6 (2 × row + 1 and 2 × row + 2).
			assertEquals(2 * row + 1, tiles.getChildAt(0).getTag());
			assertEquals(2 * row + 2, tiles.getChildAt(1).getTag());
		}
		assertTrue(focused(dots.getChildAt(0)));
		// a swipe moves the focus dot
		pager.setCurrentItem(2);
		assertTrue(focused(dots.getChildAt(2)));
		assertTrue(!focused(dots.getChildAt(0)));
		// autoplay turns the last page over to the first within 5 s
		assertTrue(waitFor(() -> pager.getCurrentItem() == 0));
		assertTrue(focused(dots.getChildAt(0)));
	}

	@Test
	public void retryLoadsTheFrontPageAgainAfterAFailure() {
		// Stopping the server before launch makes the first front-page load fail, which is what
		// brings up the retry view.
		server.stop();
		HotPageActivity hot = hotPage(startMain());
		View retry = hot.findViewById(R.id.get_retry);
		assertTrue(waitFor(() -> retry.getVisibility() == View.VISIBLE));
		// The server restarts on the same port (the shop.port property, default 18080), so the
		// retry reaches it.
		server = ShopServer.start(Integer.getInteger("shop.port", 18080));
		retry.performClick();
		LinearLayout page = (LinearLayout) hot.findViewById(R.id.linearLayout);
		assertTrue(waitFor(() -> page.getChildCount() == 3));
		// After a successful retry, both the retry view and rootLayout are left invisible.
		assertEquals(View.INVISIBLE, retry.getVisibility());
		assertEquals(View.INVISIBLE, hot.findViewById(R.id.rootLayout).getVisibility());
	}

	@Test
	public void bannerAndTileTapsOpenTheProductList() {
		HotPageActivity hot = hotPage(startMain());
		ViewPager pager = (ViewPager) hot.findViewById(R.id.ImageViewPager);
		LinearLayout page = (LinearLayout) hot.findViewById(R.id.linearLayout);
		// Banner pages are tagged with their positions, so tag 1 is the second banner; the wait
		// also covers the pager creating that page.
		assertTrue(waitFor(() -> page.getChildCount() == 3 && pager.findViewWithTag(1) != null));
		pager.findViewWithTag(1).performClick();
		// The second banner opens a sort search with a keyword, while the second tile of row 1
		// (item 4) opens the hot list with empty keywords; both carry startFrom HotPage.
		assertExtras(shadowOf(hot).getNextStartedActivity(), "sort", "口红", 1, "", "HotPage");
		tap(((ViewGroup) page.getChildAt(1)).getChildAt(1));
		assertExtras(shadowOf(hot).getNextStartedActivity(), "hot", "", 1, "", "HotPage");
		tap(hot.findViewById(R.id.back_bt));
		assertEquals(SearchActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());
		// Each tap records an analytics event carrying the tapped image's title, and the search
		// button records its own event.
		assertTrue(MobclickAgent.reports.contains("event:umeng_click_image:唇色新品"));
		assertTrue(MobclickAgent.reports.contains("event:umeng_click_image:热销榜"));
		assertTrue(MobclickAgent.reports.contains("event:umeng_click_search"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		HotPageActivity hot = hotPage(startMain());
		hot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("确定退出吗?", shadowOf(dialog).getMessage());
		// The negative button only closes the dialog; the hot page stays open.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> !dialog.isShowing()));
		assertTrue(!hot.isFinishing());
	}
}
