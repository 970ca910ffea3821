/*
 * Background job that downloads each URL in activity.smallImages through HttpUtil.loadImage, using
 * the external storage folder named in resources as the local path. Each decoded bitmap is
 * appended to activity.imageBitmaps.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.lanvaria.util.HttpUtil;

final class ProductImageLoadTask implements Runnable {
    final ProductInfoDetailActivity activity;

    ProductImageLoadTask(ProductInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        for (int i = 0; i < activity.smallImages.size(); i++) {
            final String localPath = Environment.getExternalStorageDirectory()
                    .toString()
                    + activity.activity
                            .getString(R.string.folder);

            try {
                Bitmap bitmap = HttpUtil.loadImage(
                        (String) activity.smallImages.get(i),
                        localPath);
                if (bitmap != null) {
                    activity.imageBitmaps.add(bitmap);
                    // One what 2 message is sent per bitmap added, so the receiver can refresh
                    // after every image.
                    activity.helper.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                // A failed image sends what 3 and the loop moves on to the next URL. A null bitmap
                // sends nothing at all.
                activity.helper.sendEmptyMessage(3);
                Log.e("ProductInfoDetailActivity", "" + e.getMessage());
            }
        }
    }
}
