/*
 * Background job that downloads every large product image into the activity's bitmap cache, keyed
 * by list index. It starts with the selected position so that image can show first. After each
 * successful store it sends message 2 to refresh the gallery; a failed download sends message 3,
 * and loading continues with the next image.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.lanvaria.util.HttpUtil;

final class LargeImageLoader implements Runnable {

    final LargeProductImageActivity activity;

    LargeImageLoader(LargeProductImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String sdcardPath = Environment.getExternalStorageDirectory().toString();
        String directory = sdcardPath
            + activity.activity.getString(R.string.image_cache_dir);
        // load the selected image first, then the rest
        try {
            Bitmap bitmap = HttpUtil.loadImage(
                (String) activity.largeImageList.get(activity.position), directory);
            // A null bitmap is skipped without sending any message.
            if (bitmap != null) {
                activity.bitmapCache.put(activity.position, bitmap);
                activity.preloader.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            activity.preloader.sendEmptyMessage(3);
            Log.e("LargeProductImageActivity", "" + e.getMessage());
        }
        // The selected index is skipped here because it was loaded above; with 4 images and
        // position 2, the order is 2, 0, 1, 3.
        for (int i = 0; i < activity.largeImageList.size(); i++) {
            if (i != activity.position) {
                try {
                    Bitmap bitmap = HttpUtil.loadImage(
                        (String) activity.largeImageList.get(i), directory);
                    if (bitmap != null) {
                        activity.bitmapCache.put(i, bitmap);
                        activity.preloader.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    activity.preloader.sendEmptyMessage(3);
                    Log.e("LargeProductImageActivity", "" + e.getMessage());
                }
            }
        }
    }
}
