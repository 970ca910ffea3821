/*
 * A background thread that fetches one image through HttpUtil.loadImage using the loader's cache
 * directory. It stores the bitmap in the loader's map and sends it to the handler as the message
 * obj; a failed load sends null.
 */
package com.lanvaria.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

final class ImageLoadThread extends Thread {
	final ImageLoader loader;
	private final String key;
	private final Handler handler;


	ImageLoadThread(ImageLoader loader, String key, Handler handler) {
		this.loader = loader;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			Bitmap bitmap = HttpUtil.loadImage(this.key, loader.cacheDir);
			// The bitmap is stored before the message is sent, so a later loadBitmap for the same
			// key finds it in the map.
			loader.bitmapCache.put(this.key, bitmap);

			handler.sendMessage(handler.obtainMessage(0, bitmap));
		} catch (Exception e) {
			Log.e("AsyncImageLoader", "timeout: " + key);
			handler.sendMessage(handler.obtainMessage(0, null));
		}
	}
}
