/*
 * Receives a loaded bitmap and the string that ImageCallbackHandler builds for it.
 */
package com.lanvaria.util;

import android.graphics.Bitmap;

public interface ImageCallback {

	void onImageLoaded(Bitmap bit, String url);
}
