/*
 * A tab of ProductInfoActivity: marks the tab and shows its panel over the other two.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

abstract class ProductInfoTabTouchListener implements View.OnTouchListener {
	final ProductInfoActivity activity;
	private final View panel;

	ProductInfoTabTouchListener(ProductInfoActivity activity, View panel) {
		this.activity = activity;
		this.panel = panel;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.updateTab(v);
			activity.scrollView.setVisibility(View.INVISIBLE);
			activity.listView.setVisibility(View.INVISIBLE);
			activity.refreshListView.setVisibility(View.INVISIBLE);
			panel.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
