/*
 * The second tab of ProductInfoActivity: marks the tab and shows its panel over the other two.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class SecondTabTouchListener implements View.OnTouchListener {
	final ProductInfoActivity activity;

	SecondTabTouchListener(ProductInfoActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.updateTab(v);
			activity.scrollView.setVisibility(View.INVISIBLE);
			activity.listView.setVisibility(View.INVISIBLE);
			activity.refreshListView.setVisibility(View.INVISIBLE);
			activity.listView.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
