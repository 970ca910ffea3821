/*
 * Completes a fade-out by setting the faded layout to GONE when the animation ends, so it no
 * longer takes space or touches; the start and repeat callbacks do nothing.
 */
package com.lanvaria;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class FadeOutAnimationListener implements android.view.animation.Animation.AnimationListener {
	
	final FadeOutClickListener parent;
	
	private final RelativeLayout layout;

	FadeOutAnimationListener(FadeOutClickListener parent, RelativeLayout layout) {
		this.parent = parent;
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
