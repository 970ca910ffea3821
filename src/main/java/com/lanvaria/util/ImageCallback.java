/*
 * Receives a loaded bitmap and the string that ImageCallbackHandler builds for it.
 */
package com.lanvaria.util;

import android.graphics.Bitmap;

public abstract interface ImageCallback {

	public abstract void onImageLoaded(Bitmap bit, String url);
}
