/*
 * Gives the address arrow a pressed look while touched and, on release, marks the address as
 * modified in the activity's preferences and opens the province picker for a result with request
 * code 1.
 */
package com.lanvaria;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

final class AddressTouchListener implements android.view.View.OnTouchListener {
	
	final ModifyAddrActivity activity;
	
	AddressTouchListener(ModifyAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Padding is read before the background changes because setBackgroundResource can replace
		// it with the drawable's own padding, and both branches restore it.
		int paddingLeft = v.getPaddingLeft();
		int paddingTop = v.getPaddingTop();
		int paddingRight = v.getPaddingRight();
		int paddingBottom = v.getPaddingBottom();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.arrow_blue_small);
			v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("modified", true);
			editor.commit();
			v.setBackgroundResource(R.drawable.arrow_small);
			v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			Intent i = new Intent(activity.self, SelectProvinceActivity.class);
			activity.startActivityForResult(i, 1);
		}
		return true;
	}
}
