/*
 * Receives a loaded bitmap and sets it as the background of whichever image view in the owning
 * adapter's list view carries the matching tag.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lanvaria.util.ImageCallback;

final class BackgroundBitmapCallback implements ImageCallback {
    final ProductListAdapter owner;

    BackgroundBitmapCallback(ProductListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String tag) {
        ImageView view = (ImageView) this.owner.listView.findViewWithTag(tag);
        // If no view in the list currently carries the tag, the bitmap is discarded.
        if (view != null) {
            view.setBackgroundDrawable(new BitmapDrawable(this.owner.activity.getResources(), bitmap));
        }
    }
}
