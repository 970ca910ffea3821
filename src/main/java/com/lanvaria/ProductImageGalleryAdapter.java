/*
 * Feeds the detail activity's bitmap list to a Gallery and builds a fixed-size ImageView for each
 * position; both the item and its ID are just the position.
 */
package com.lanvaria;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

final class ProductImageGalleryAdapter extends BaseAdapter
{
	final ProductInfoDetailActivity activity;

	public ProductImageGalleryAdapter(ProductInfoDetailActivity activity)
	{
		this.activity = activity;
	}

	public final int getCount()
	{
		return activity.imageBitmaps.size();
	}

	public final Object getItem(int position)
	{
		return position;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	@SuppressWarnings("deprecation")
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is never reused, so each call allocates a new view.
		ImageView localImageView = new ImageView(activity.activity);
		Resources localResources = activity.activity.getResources();
		// 200 density-independent pixels in pixels: at a density of 2.0 each image is a 400 by 400
		// square, and FIT_XY stretches the bitmap to fill it.
		float f = 200 * localResources.getDisplayMetrics().density;
		localImageView.setLayoutParams(new Gallery.LayoutParams(Float.valueOf(f).intValue(), Float.valueOf(f).intValue()));
		localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		localImageView.setImageBitmap((Bitmap) activity.imageBitmaps.get(position));
		localImageView.setBackgroundResource(R.color.tab_selected);
		return localImageView;
	}
}
