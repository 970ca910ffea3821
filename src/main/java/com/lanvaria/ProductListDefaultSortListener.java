/*
 * Touch handler for the default-order sort control. On press it gives both sets of sort buttons
 * the default look and shows only arrows 1 and 4. On release it sets pageIndex to 0 and replaces
 * productList with a fresh clone of items, which holds the order the server returned. It then
 * refreshes the list from the top. It returns false, so the touch still reaches the view's other
 * handling.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

import com.lanvaria.data.CartItem;
import com.umeng.analytics.MobclickAgent;

final class ProductListDefaultSortListener implements View.OnTouchListener 
{
	final ProductListActivity activity;
	private final Button sortButtonLeft1;
	private final Button sortButtonRight1;
	private final Button sortButtonLeft2;
	private final Button sortButtonRight2;
	private final Button tabButtonLeft;
	private final Button tabButtonRight;
	private final ImageView arrowImage1;
	private final ImageView arrowImage2;
	private final ImageView arrowImage3;
	private final ImageView arrowImage4;
	private final ImageView arrowImage5;
	private final ImageView arrowImage6;
	
	ProductListDefaultSortListener(final ProductListActivity activity, final Button sortButtonLeft1,
			final Button sortButtonRight1, final Button sortButtonLeft2, final Button sortButtonRight2, 
			final Button tabButtonLeft, final Button tabButtonRight, final ImageView arrowImage1, 
			final ImageView arrowImage2, final ImageView arrowImage3, final ImageView arrowImage4, 
			final ImageView arrowImage5, final ImageView arrowImage6)
	{
		this.activity = activity;
		this.sortButtonLeft1 = sortButtonLeft1;
		this.sortButtonRight1 = sortButtonRight1;
		this.sortButtonLeft2 = sortButtonLeft2;
		this.sortButtonRight2 = sortButtonRight2;
		this.tabButtonLeft = tabButtonLeft;
		this.tabButtonRight = tabButtonRight;
		this.arrowImage1 = arrowImage1;
		this.arrowImage2 = arrowImage2;
		this.arrowImage3 = arrowImage3;
		this.arrowImage4 = arrowImage4;
		this.arrowImage5 = arrowImage5;
		this.arrowImage6 = arrowImage6;
	}
	
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		// The look changes on press, but the data changes only on release.
		if(paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			sortButtonLeft1.setBackgroundResource(R.drawable.sell_set_button_left_selected);
			sortButtonRight1.setBackgroundResource(R.drawable.sell_set_button_right_selected);
			sortButtonLeft2.setBackgroundResource(R.drawable.sell_set_button_left_selected);
			sortButtonRight2.setBackgroundResource(R.drawable.sell_set_button_right_selected);
			tabButtonLeft.setBackgroundResource(R.drawable.sell_list_tab_left_normal);
			tabButtonRight.setBackgroundResource(R.drawable.sell_list_tab_left_normal);
			arrowImage1.setVisibility(View.VISIBLE);
			arrowImage2.setVisibility(View.INVISIBLE);
			arrowImage3.setVisibility(View.INVISIBLE);
			arrowImage4.setVisibility(View.VISIBLE);
			arrowImage5.setVisibility(View.INVISIBLE);
			arrowImage6.setVisibility(View.INVISIBLE);
		} 

		if(paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
		{
			activity.pageIndex = 0;
			// A clone is used because the price and sales listeners sort productList in place, and
			// sorting items itself would lose the server order.
			activity.productList = (ArrayList<CartItem>) activity.items.clone();
			// The new list must be passed to the adapter, because the adapter keeps its own
			// reference to the old one.
			activity.listAdapter.setList(activity.productList);
			activity.listAdapter.notifyDataSetChanged();
			// Jumps back to the first row so the restored order is seen from its start.
			activity.listView.setSelection(0);
			// Records an analytics event named by the sort_by_default string.
			MobclickAgent.onEvent(activity.activity, activity.activity.getString(R.string.sort_by_default));
		}
		return false;
	}
}
