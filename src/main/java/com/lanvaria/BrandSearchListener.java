package com.lanvaria;

final class BrandSearchListener implements SearchResultListener {
	
	final BrandActivity activity;
	
	BrandSearchListener(BrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String searchKey) {
		if (activity.sectionPositions.get(searchKey) != null) {
			int position = ((Integer) activity.sectionPositions.get(searchKey)).intValue();
			activity.brandListView.setSelection(position);
			activity.letterOverlay.setText(searchKey);
			activity.letterOverlay.setVisibility(0);
			HideLetterOverlayTask hideTask = new HideLetterOverlayTask(activity);
			activity.handler.removeCallbacks(hideTask);
			activity.handler.postDelayed(hideTask, 1500l);
		}
	}
}
