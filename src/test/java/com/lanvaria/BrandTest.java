/*
 * Drives the brand list that MainActivity's categories tab hosts in its LocalActivityManager.
 * openBrands opens that tab, waits for the list adapter to arrive, then measures and lays out the
 * window at 480 by 800. Without that layout pass, the list has no rows to inspect and the letter
 * bar has no height to touch. The tests then check the sort order and section headers, jumping by
 * letter with the overlay timing, the extras and analytics report of a brand tap, and the confirm
 * dialog shown on back.
 */
package com.lanvaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.lanvaria.data.Brand;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The brand view that the categories tab embeds: GetBrandArea sorted hot first, the letter index, taps, back. */
public class BrandTest extends ShopTestBase {

	private MainActivity main;

	private BrandActivity openBrands() {
		main = HotPageTest.startMain();
		SortTest.openCategories(main);
		HotPageTest.tap(main.findViewById(R.id.sortRightBtn));
		// The brand view runs as an embedded activity, so it is fetched by its id from the tab
		// host rather than started.
		BrandActivity brands = (BrandActivity) main.getLocalActivityManager().getActivity("BrandActivity");
		ListView list = (ListView) brands.findViewById(R.id.brand_list);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		View root = main.getWindow().getDecorView();
		// ListView creates its row views only during layout, so getChildAt and the letter bar's
		// height depend on this pass.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return brands;
	}

	@Test
	public void brandsAreListedHotFirstThenByPinyinInLetterSections() {
		BrandActivity brands = openBrands();
		ListView list = (ListView) brands.findViewById(R.id.brand_list);
		String[] names = { "雪颜", "Aurelle", "Mistral", "花语", "青木", "Velour" };
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((Brand) list.getAdapter().getItem(i)).getTitle());
		}
		// The hot group comes first under its own label, then one letter per pinyin section that
		// has brands.
		assertArrayEquals(new String[] { "热", "H", "Q", "V" }, brands.letters);
		// H starts at position 3, so row 3 shows its header and row 2, still inside an earlier
		// section, hides it.
		assertEquals(Integer.valueOf(3), brands.sectionPositions.get("H"));
		TextView header = (TextView) list.getChildAt(3).findViewById(R.id.brandSection);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("H", header.getText().toString());
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.brandSection).getVisibility());
	}

	@Test
	public void touchingALetterJumpsToItsSectionAndShowsItBriefly() {
		BrandActivity brands = openBrands();
		View letters = brands.findViewById(R.id.letter_list);
		// the third of four letters: Q
		float y = letters.getHeight() * 5 / 8f;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView overlay = (TextView) brands.findViewById(R.id.letter_overlay);
		assertEquals("Q", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		ListView list = (ListView) brands.findViewById(R.id.brand_list);
		// Touching Q selects position 4, the first brand of the Q section.
		assertEquals(4, list.getSelectedItemPosition());
		// The overlay hides exactly 1500 ms after the touch: it is still visible at 1499 ms and
		// gone one millisecond later.
		ShadowLooper.idleMainLooper(1499, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void aBrandTapOpensItsProducts() {
		BrandActivity brands = openBrands();
		ListView list = (ListView) brands.findViewById(R.id.brand_list);
		// Position 1 is the second row, the first brand after the hot leader.
		list.performItemClick(list.getChildAt(1), 1, 1);
		HotPageTest.assertExtras(shadowOf(brands).getNextStartedActivity(), "brand", "Aurelle", 0, "", "MainActivity");
		assertTrue(MobclickAgent.reports.contains("event:umeng_click_brand:{sort_name=Aurelle}"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		BrandActivity brands = openBrands();
		// Back on the embedded activity opens a confirm dialog instead of finishing it.
		brands.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("确定退出吗?", shadowOf(dialog).getMessage());
	}
}
