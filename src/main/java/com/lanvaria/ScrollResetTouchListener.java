/*
 * Touch handler for the scroll view's floating button. Pressing (action 0) shows the highlight
 * drawable. Releasing (action 1) restores the normal drawable, hides the floating button and
 * scrolls the view back to the top; only a release returns true.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class ScrollResetTouchListener implements View.OnTouchListener {
	final NoAutoScrollView scrollView;
	
	ScrollResetTouchListener(NoAutoScrollView s) {
		this.scrollView = s;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.bottom_bar_button_highlight_indicator);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			handled = true;
			v.setBackgroundResource(R.drawable.bottom_bar_button_indicator);
			scrollView.floatingButton.setVisibility(View.INVISIBLE);
			scrollView.self.scrollTo(0, 0);
		}
		return handled;
	}
}
