/*
 * Places a loaded bitmap in the ImageView under holder.productContainer whose tag equals the one
 * given; if no view carries that tag, the bitmap is dropped.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanvaria.util.ImageCallback;

final class ImageTagCallback implements ImageCallback {
	
	final PromotionCallback owner;
	
	ImageTagCallback(PromotionCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onImageLoaded(Bitmap result, String tag) {
		ImageView imageView = (ImageView) owner.holder.productContainer.findViewWithTag(tag);
		if (imageView != null) {
			imageView.setImageBitmap(result);
		}
	}
}
