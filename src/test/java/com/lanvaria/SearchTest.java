/*
 * Exercises SearchActivity opened with an empty Intent. It covers the hot-keyword rows built from
 * the server reply, a typed search, the reload button shown when loading fails, and how an outside
 * touch is handled by its x position. open resets the static SearchActivity.hotKeywords, so
 * keywords from one test do not carry into the next.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvaria.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import shopstub.ShopServer;

/** The search window as the hot page's search button opens it (no extras). */
public class SearchTest extends ShopTestBase {

	private SearchActivity open() {
		SearchActivity.hotKeywords = null;
		return Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
	}

	@Test
	public void hotKeywordsFillRowsOfFourAndOpenTheirList() {
		SearchActivity search = open();
		LinearLayout rows = (LinearLayout) search.findViewById(R.id.llResultContainer);
		// Six hot keywords at four per row give two rows, of 4 and 2 buttons.
		assertTrue(waitFor(() -> rows.getChildCount() == 2));
		// The hint container is hidden once keywords are shown.
		assertEquals(View.GONE, search.findViewById(R.id.llHintContainer).getVisibility());
		assertEquals(4, ((ViewGroup) rows.getChildAt(0)).getChildCount());
		assertEquals(2, ((ViewGroup) rows.getChildAt(1)).getChildCount());
		// The third button of the first row.
		Button keyword = (Button) ((ViewGroup) rows.getChildAt(0)).getChildAt(2);
		assertEquals("雪颜", keyword.getText().toString());
		keyword.performClick();
		// The keyword's product list is started for result with request code 2.
		ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		HotPageTest.assertExtras(started.intent, "brand", "雪颜", 0, "", "HotPage");
		assertTrue(MobclickAgent.reports.contains("event:umeng_click_keywords"));
	}

	@Test
	public void typedWordsAreSearchedAndAnEmptyFieldDoesNothing() {
		SearchActivity search = open();
		View go = search.findViewById(R.id.button1);
		// With the field empty the search button starts nothing.
		HotPageTest.tap(go);
		assertNull(shadowOf(search).getNextStartedActivityForResult());
		((EditText) search.findViewById(R.id.editText1)).setText("保湿");
		HotPageTest.tap(go);
		ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		HotPageTest.assertExtras(started.intent, "keywordsSearch", "保湿", 1, "", "HotPage");
		assertTrue(MobclickAgent.reports.contains("event:umeng_search_keywords"));
	}

	@Test
	public void reloadButtonLoadsTheKeywordsAfterAFailure() {
		// Stopping the server before open makes the keyword fetch fail.
		server.stop();
		SearchActivity search = open();
		LinearLayout rows = (LinearLayout) search.findViewById(R.id.llResultContainer);
		// After the failure the container holds one row with only the reload button.
		assertTrue(waitFor(() -> rows.getChildCount() == 1));
		Button reload = (Button) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
		assertEquals("重新加载", reload.getText().toString());
		// The server restarts on the same port so that the reload reaches it.
		server = ShopServer.start(Integer.getInteger("shop.port", 18080));
		reload.performClick();
		// The reload button hides at once, before the new rows arrive.
		assertEquals(View.GONE, reload.getVisibility());
		assertTrue(waitFor(() -> rows.getChildCount() == 2));
	}

	@Test
	public void aTouchOutsideClosesTheWindowExceptInTheSecondFifth() {
		SearchActivity search = open();
		// With a width of 480 the second fifth spans x 96 to 192. An outside touch at 150 keeps
		// the window open and one at 350 finishes it.
		AppConfig.screenWidth = 480;
		search.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 150, 700, 0));
		assertTrue(!search.isFinishing());
		search.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 350, 700, 0));
		assertTrue(search.isFinishing());
	}
}
