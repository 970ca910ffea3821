/*
 * Puts a loaded bitmap into the image view inside the order container whose tag equals the load
 * key; if no view has that tag, nothing happens.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanvaria.util.ImageCallback;

final class OrderImageCallback implements ImageCallback {
    final QueryOrderActivity activity;

    OrderImageCallback(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String key) {
        ImageView orderImage = (ImageView) this.activity.orderContainer.findViewWithTag(key);
        if (orderImage != null) {
            orderImage.setImageBitmap(bitmap);
        }
    }
}
