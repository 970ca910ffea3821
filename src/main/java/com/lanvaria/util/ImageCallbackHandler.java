/*
 * Hands the bitmap carried in a message's obj to an ImageCallback, together with key and filename
 * joined into one string.
 */
package com.lanvaria.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageCallbackHandler extends Handler {
	final ImageLoader loader;
	private final ImageCallback callback;
	private final String key;
	private final String filename;

	ImageCallbackHandler(ImageLoader loader, ImageCallback callback,
			String key, String filename) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
		this.filename = filename;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// A null key becomes the text "null" rather than failing. The filename is appended
		// directly after the key with no separator.
		callback.onImageLoaded((Bitmap) paramMessage.obj, new StringBuilder(
				String.valueOf(this.key)).append(this.filename).toString());
	}
}
