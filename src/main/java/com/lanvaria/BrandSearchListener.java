/*
 * Jumps the brand list to the section for a chosen letter, shows that letter in an overlay, and
 * hides the overlay 1.5 s after the latest selection.
 */
package com.lanvaria;

import android.view.View;

final class BrandSearchListener implements ResultCallback {
	
	final BrandActivity activity;
	private final HideLetterOverlayTask hideTask;
	
	BrandSearchListener(BrandActivity activity) {
		this.activity = activity;
		hideTask = new HideLetterOverlayTask(activity);
	}

	@Override
	public final void onResult(String searchKey) {
		if (activity.sectionPositions.get(searchKey) != null) {
			int position = ((Integer) activity.sectionPositions.get(searchKey)).intValue();
			activity.brandListView.setSelection(position);
			activity.letterOverlay.setText(searchKey);
			activity.letterOverlay.setVisibility(View.VISIBLE);
			// Removing the pending hide first restarts the timer, so quickly chosen letters keep
			// the overlay visible.
			activity.handler.removeCallbacks(hideTask);
			activity.handler.postDelayed(hideTask, 1500l);
		}
	}
}
