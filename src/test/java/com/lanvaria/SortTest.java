/*
 * Checks the categories tab that MainActivity shows. Items are grouped under their level1 and only
 * one group is open at a time. A child tap starts the product list, two buttons switch between the
 * category list and the BrandActivity tab, and a later start with the server down still fills the
 * list. openCategories is shared by all three tests and returns once the list has an adapter.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lanvaria.data.SortCategory;
import com.lanvaria.data.SortItem;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

/** The categories tab as MainActivity opens it: GetSort grouped by level1, item taps, the list/brand switch, the cache. */
public class SortTest extends ShopTestBase {

	static ExpandableListView openCategories(MainActivity main) {
		HotPageTest.tap(main.findViewById(R.id.homeBtn));
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.sortListView);
		// Waits up to about 10 s for GetSort's reply to give the list an adapter.
		assertTrue(waitFor(() -> list.getExpandableListAdapter() != null));
		return list;
	}

	@Test
	public void categoriesAreGroupedByLevel1AndAnItemOpensItsList() {
		MainActivity main = HotPageTest.startMain();
		ExpandableListView list = openCategories(main);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Three level1 groups, holding 3, 3 and 2 items.
		assertEquals(3, adapter.getGroupCount());
		String[] groups = { "面部护理", "彩妆", "身体护理" };
		int[] children = { 3, 3, 2 };
		for (int g = 0; g < 3; g++) {
			assertEquals(groups[g], ((SortCategory) adapter.getGroup(g)).getLevel1());
			assertEquals(children[g], adapter.getChildrenCount(g));
		}
		assertEquals("口红", ((SortItem) adapter.getChild(1, 0)).getLevel2());
		// opening a group closes the one open before
		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		// Group 0's three children now take flat positions 1 to 3, so group 1's header is at 4.
		list.performItemClick(null, 4, 1);
		assertTrue(list.isGroupExpanded(1));
		assertTrue(!list.isGroupExpanded(0));
		// With group 0 closed, group 1's header is at 1. The first tap closes it and the second
		// reopens it for the child tap.
		list.performItemClick(null, 1, 1);
		assertTrue(!list.isGroupExpanded(1));
		list.performItemClick(null, 1, 1);
		// flat positions: 面部护理 0, 彩妆 1, 口红 2, 粉底 3
		list.performItemClick(null, 3, 1);
		HotPageTest.assertExtras(shadowOf(main).getNextStartedActivity(), "sort", "粉底", 0, "", "MainActivity");
		assertTrue(MobclickAgent.reports.contains("event:umeng_click_sort:{sort_name=粉底}"));
	}

	@Test
	public void theTwoButtonsSwitchBetweenCategoriesAndBrands() {
		MainActivity main = HotPageTest.startMain();
		ExpandableListView list = openCategories(main);
		// The brand list is the BrandActivity tab held by MainActivity's LocalActivityManager.
		View brandView = main.getLocalActivityManager().getActivity("BrandActivity").getWindow().getDecorView();
		assertEquals(View.INVISIBLE, brandView.getVisibility());
		HotPageTest.tap(main.findViewById(R.id.sortRightBtn));
		assertEquals(View.VISIBLE, brandView.getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());
		HotPageTest.tap(main.findViewById(R.id.sortLeftBtn));
		assertEquals(View.INVISIBLE, brandView.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void theCachedCategoriesShowWhenTheServerFails() {
		// The first start, with the server up, fills the cache that the second start falls back
		// on.
		openCategories(HotPageTest.startMain());
		server.stop();
		ExpandableListView list = openCategories(HotPageTest.startMain());
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// The loading view stays hidden once the cached categories are shown.
		assertEquals(View.INVISIBLE, list.getRootView().findViewById(R.id.order_loading).getVisibility());
	}
}
