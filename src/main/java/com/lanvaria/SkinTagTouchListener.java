/*
 * Makes the skin-type buttons act as a single choice. On touch down it resets each view in
 * skinContainer tagged btn0 up to btn(buttonCount-1) to the normal background, highlights the
 * touched view and stores its skin type in the activity's skinType. Returning true consumes
 * every touch event.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

final class SkinTagTouchListener implements View.OnTouchListener {

	private final int buttonCount;
	private final String skinType;
	
	final CommentsActivity activity;

	SkinTagTouchListener(CommentsActivity activity, int buttonCount, String skinType) {
		this.activity = activity;
		this.buttonCount = buttonCount;
		this.skinType = skinType;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < this.buttonCount; i++) {
				View button = this.activity.skinContainer.findViewWithTag("btn" + i);
				button.setBackgroundResource(R.drawable.btn_popular_tag_normal);
			}
			
			v.setBackgroundResource(R.drawable.btn_popular_tag_selected);
			this.activity.skinType = skinType;
		}

		return true;
	}
}
