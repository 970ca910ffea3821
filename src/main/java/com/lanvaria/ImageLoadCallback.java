/*
 * Puts a loaded bitmap into the product-list ImageView whose tag equals the given string; with no
 * such view, the bitmap is dropped.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanvaria.util.ImageCallback;

final class ImageLoadCallback implements ImageCallback
{
	final CartViewTask task;

	ImageLoadCallback(final CartViewTask task)
	{
		this.task = task;
	}

	@Override
	public final void onImageLoaded(final Bitmap bitmap, final String s)
	{
		final ImageView view = (ImageView)task.productContainer.findViewWithTag(s);
		if (view != null)
			view.setImageBitmap(bitmap);
	}
}
