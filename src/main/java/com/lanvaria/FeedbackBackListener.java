/*
 * On click, closes the feedback screen by finishing FeedbackActivity itself.
 */
package com.lanvaria;

import android.view.View;

final class FeedbackBackListener implements View.OnClickListener {
	
	final FeedbackActivity activity;
	
	FeedbackBackListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
