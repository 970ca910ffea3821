/*
 * On touch-down, this switches ProductInfoDetailActivity to tab 0. It marks the left tab, shows
 * the intro panel and hides the comments panels. The intro loading panel appears only while the
 * intro is not loaded.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class IntroTabTouchListener implements View.OnTouchListener
{
	final ProductInfoDetailActivity activity;

	IntroTabTouchListener(ProductInfoDetailActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		// A press on the tab that is already current changes nothing.
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
			if (activity.currentTab != 0)
			{
				activity.buyIconView.setImageResource(R.drawable.up_buy_selected);
				activity.buyButton.setBackgroundResource(R.drawable.detail_tab_left_selected);
				activity.cartIconView.setImageResource(R.drawable.down_cart);
				activity.cartButton.setBackgroundResource(R.drawable.detail_tab_right_normal);
				activity.currentTab = 0;
				activity.introPanel.setVisibility(View.VISIBLE);
				activity.commentsPanel.setVisibility(View.INVISIBLE);
				activity.commentsLoadingPanel.setVisibility(View.INVISIBLE);
				// With the intro loaded, its loading panel keeps its old visibility, which the
				// comments tab sets to invisible.
				if (!activity.introLoaded)
					activity.introLoadingPanel.setVisibility(View.VISIBLE);
			}
		return true;
	}
}
