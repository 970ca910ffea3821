/*
 * On click, fades the main overlay from fully opaque to transparent over 1.5 s and leaves its
 * removal to FadeOutAnimationListener, because an alpha animation alone leaves the view in place.
 */
package com.lanvaria;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

final class FadeOutClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	private final RelativeLayout mainOverlay;
	
	FadeOutClickListener(MainActivity activity, RelativeLayout overlay) {
		this.activity = activity;
		this.mainOverlay = overlay;
	}

	@Override
	public final void onClick(View v) {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1500l);
		animation.setAnimationListener(new FadeOutAnimationListener(this, mainOverlay));
		mainOverlay.startAnimation(animation);
	}
}
