/*
 * Gallery adapter that shows one square image for each entry in the activity's bitmap cache,
 * creating a new ImageView on each call.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanvaria.util.AppConfig;

final class GalleryImageAdapter extends BaseAdapter {

    final LargeProductImageActivity activity;

    public GalleryImageAdapter(LargeProductImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count follows the cache size, which grows each time the loader stores a bitmap.
        return activity.bitmapCache.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(activity.activity);
        float density = activity.activity.getResources().getDisplayMetrics().density;
        // Each side is 90% of the screen width; for example, a 480 px screen gives 432 by 432. The
        // value is passed through a string and a Float to truncate it to an int.
        imageView.setLayoutParams(new Gallery.LayoutParams(Float.valueOf(
            "" + AppConfig.screenWidth * 0.90).intValue(), Float.valueOf(
            "" + AppConfig.screenWidth * 0.90).intValue()));
        // FIT_XY stretches the bitmap to fill the square without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap((Bitmap) activity.bitmapCache.get(position));
        imageView.setBackgroundResource(R.color.tab_selected);
        return imageView;
    }
}
