/*
 * Sets a loaded bitmap on the image view in the order container tagged with the load key, and
 * skips the update when no view carries that tag.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanvaria.util.ImageCallback;

final class ProductImageCallback implements ImageCallback {
    final QueryOrderActivity activity;

    ProductImageCallback(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String key) {
        ImageView productImage = (ImageView) this.activity.orderContainer.findViewWithTag(key);
        if (productImage != null) {
            productImage.setImageBitmap(bitmap);
        }
    }
}
