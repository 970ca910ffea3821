/*
 * Background job that downloads the image of one front page item through a cache directory on
 * external storage, then reports to the hot page handler. The message carries the bitmap as obj
 * and the item index under pos: message 5 for a banner item, message 2 for a grid item. A null
 * bitmap or any exception sends message 3 with the same pos, so the cell gets a fallback color.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.lanvaria.util.HttpUtil;

final class ImageLoadTask implements Runnable {

    final HotPageActivity activity;

    /**
     * Index into activity.items of the item this task loads.
     */
    private final int            position;

    ImageLoadTask(HotPageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        try {
            String sdcardPath = Environment.getExternalStorageDirectory()
                .toString();
            // The cache directory resource is appended directly to the storage root path, so it
            // must carry its own leading separator.
            String directory = sdcardPath
                + activity.context.getString(R.string.image_cache_dir);
            Bitmap bitmap = HttpUtil.loadImage(
                activity.items.get(position).getImageUrl(), directory);
            if (bitmap != null) {
                // type 0 items go to the banner pager, the rest to the front page grid
                if (activity.items.get(position).getType() == 0) {
                    Message message = activity.handler.obtainMessage(5, bitmap);
                    Bundle data = new Bundle();
                    data.putInt("pos", position);
                    message.setData(data);
                    activity.handler.sendMessage(message);
                } else {
                    Message message = activity.handler.obtainMessage(2, bitmap);
                    Bundle data = new Bundle();
                    data.putInt("pos", position);
                    message.setData(data);
                    activity.handler.sendMessage(message);
                }
            } else {
                // A null bitmap is reported with the same failure message as an exception.
                Message message = activity.handler.obtainMessage(3);
                Bundle data = new Bundle();
                data.putInt("pos", position);
                message.setData(data);
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            Message message = activity.handler.obtainMessage(3);
            Bundle data = new Bundle();
            data.putInt("pos", position);
            message.setData(data);
            activity.handler.sendMessage(message);
            Log.e("HotPage", "" + e.getMessage());
        }
    }
}
