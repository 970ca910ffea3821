/*
 * Scroll view that stops intercepting a gesture once its summed horizontal movement exceeds its
 * summed vertical movement; otherwise it scrolls as usual.
 */
package com.lanvaria;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	private float lastY;
	private float lastX;
	private float verticalDistance;
	private float horizontalDistance;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts both sums at zero.
			horizontalDistance = verticalDistance = 0;
			lastX = event.getX();

			lastY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();

			// Sums absolute steps, not net offset, so back-and-forth motion counts: moves of (5,2)
			// then (3,4) give 8 against 6.
			horizontalDistance += Math.abs(x - lastX);
			verticalDistance += Math.abs(y - lastY);

			lastX = x;
			lastY = y;
			// Mostly horizontal drags are left to the child views
			if (horizontalDistance > verticalDistance) {
				return false;
			}
			break;

		}
		return super.onInterceptTouchEvent(event);
	}

}
