/*
 * On click, closes the comments screen by finishing the Activity held in CommentsActivity's
 * activity field.
 */
package com.lanvaria;

import android.view.View;

final class CommentsBackListener implements View.OnClickListener {

	final CommentsActivity activity;
	
	CommentsBackListener(CommentsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.activity.finish();
	}
}
