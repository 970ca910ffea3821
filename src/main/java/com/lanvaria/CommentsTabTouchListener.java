/*
 * On touch-down, this switches ProductInfoDetailActivity to tab 1. It marks the right tab through
 * icons and backgrounds, shows the comments panel and hides both intro panels. The comments
 * loading panel appears only while comments are not loaded.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class CommentsTabTouchListener implements View.OnTouchListener
{
	final ProductInfoDetailActivity activity;

	CommentsTabTouchListener(ProductInfoDetailActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		// Nothing is redrawn when tab 1 is already current.
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
			if (activity.currentTab != 1)
			{
				activity.buyIconView.setImageResource(R.drawable.down_buy);
				activity.buyButton.setBackgroundResource(R.drawable.detail_tab_left_normal);
				activity.cartIconView.setImageResource(R.drawable.up_cart_selected);
				activity.cartButton.setBackgroundResource(R.drawable.detail_tab_right_selected);
				activity.currentTab = 1;
				activity.introPanel.setVisibility(View.INVISIBLE);
				activity.commentsPanel.setVisibility(View.VISIBLE);
				activity.introLoadingPanel.setVisibility(View.INVISIBLE);
				// With comments loaded, the loading panel keeps its old visibility, which the
				// intro tab sets to invisible when it takes over.
				if (!activity.commentsLoaded)
					activity.commentsLoadingPanel.setVisibility(View.VISIBLE);
			}
		return true;
	}
}
