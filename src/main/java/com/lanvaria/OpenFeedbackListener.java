/*
 * Click handler that opens FeedbackActivity from the main activity's context with a plain start,
 * not for a result, so nothing comes back here.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

final class OpenFeedbackListener implements android.view.View.OnClickListener {
	
	final MainActivity activity;
	
	OpenFeedbackListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.self, FeedbackActivity.class);
		activity.self.startActivity(intent);
	}
}
