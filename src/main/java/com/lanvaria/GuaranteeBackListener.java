/*
 * On click, closes the guarantee screen by finishing the Activity held in GuaranteeActivity's
 * activity field.
 */
package com.lanvaria;

import android.view.View;

final class GuaranteeBackListener implements View.OnClickListener {

	final GuaranteeActivity activity;
	
	GuaranteeBackListener(GuaranteeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.activity.finish();
	}
}
