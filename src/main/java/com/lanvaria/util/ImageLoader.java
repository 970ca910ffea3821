/*
 * Returns a bitmap for a URL from an in-memory map, or starts an ImageLoadThread that fetches it.
 * The thread posts the result through an ImageCallbackHandler to the caller's ImageCallback.
 */
package com.lanvaria.util;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Returns a cached bitmap when one was loaded before; otherwise loads it on a
 * background thread and hands it to the callback.
 */
public final class ImageLoader{
    
	private final String tag = "AsyncImageLoader";
	
    /**
     * Keyed by image URL. A key mapped to null counts as a miss, so that image is loaded again.
     * ImageLoadThreads fill it while the UI thread reads it, hence the synchronized map.
     */
    Map bitmapCache = Collections.synchronizedMap(new HashMap());
    /**
     * Each ImageLoadThread passes this to HttpUtil.loadImage. It stays null until setCacheDir is
     * called.
     */
    String cacheDir  = null;

    public ImageLoader() {
    }

    public final Bitmap loadImage(final String imageUrl, final String filename, final ImageCallback imageCallback ){
		if (bitmapCache.containsKey(imageUrl)) {
		    Bitmap bitmap = (Bitmap) bitmapCache.get(imageUrl);
		    if (bitmap != null) {
		    	return bitmap;
		    }
		}
		
		// With no callback, nothing is loaded. With a callback, the bitmap arrives later and this
		// call still returns null.
		if (imageCallback != null) {
	        // The handler is created on the calling thread and binds to that thread's Looper, so
	        // the callback runs there. The callback string is filename followed by imageUrl.
	        final Handler handler = new ImageCallbackHandler(this, imageCallback, filename, imageUrl);
	        new ImageLoadThread(this, imageUrl, handler).start();
		}
	    return null;
    }
    
    /**
     * deploy cache directory
     * @param dir
     */
    public final void setCacheDir(String dir){
    	cacheDir = dir;
    }
    
}
