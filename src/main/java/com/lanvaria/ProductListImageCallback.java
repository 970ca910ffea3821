/*
 * Callback for list thumbnails: it finds the view tagged with the loaded URL inside the list and
 * sets the bitmap on it, and does nothing when no row carries that tag, as after recycling.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lanvaria.util.ImageCallback;

final class ProductListImageCallback implements ImageCallback
{
	final ProductListAdapter adapter;

	ProductListImageCallback(final ProductListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl)
	{
		ImageView imageView = (ImageView) (adapter.listView.findViewWithTag(imageUrl));
		if (imageView != null)
		{
			imageView.setImageDrawable(new BitmapDrawable(adapter.activity.getResources(), bitmap));
		}
	}
}
