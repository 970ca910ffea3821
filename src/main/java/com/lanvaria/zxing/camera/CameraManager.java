/*
 * Opens the device camera for CaptureActivity, shows its preview on the given surface and hands
 * single preview frames to a handler (what = the caller's message, arg1/arg2 = width/height,
 * obj = the YUV bytes).
 */
package com.lanvaria.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

public final class CameraManager {

	/**
	 * Single shared instance; getInstance returns null until init has run.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			// Later init calls keep the first context.
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	/**
	 * Opens the camera once; repeated calls while it is open do nothing, and the surface is bound
	 * only at that first open.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// Camera.open can return null when the device has no back-facing camera; that case
			// becomes an IOException.
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// Releasing ends any preview, so previewing is reset; openDriver must run again before
			// startPreview does anything.
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared first so no frame is delivered after
			// stopping.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 下一帧预览画面交给handler
	 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		// Nothing is requested while the camera is closed or not previewing, and the handler then
		// gets no message.
		if (camera != null && previewing) {
			// A one-shot callback fires for a single frame, so the caller must request again for
			// each frame it wants.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					// Width and height come from the camera's current preview size, matching the
					// layout of data.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/**
	 * 屏幕中央的取景框，宽高为屏幕宽度的3/4
	 */
	public Rect getFramingRect() {
		// Computed once and cached, so later screen changes do not alter it.
		if (framingRect == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Example: a 480×800 screen gives side 360, left 60 and top 220, so the rect is
			// (60,220) to (420,580).
			int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4;
			int left = (dm.widthPixels - side) / 2;
			int top = (dm.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * 整帧的亮度数据（YUV的Y平面）
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// The crop covers the whole frame, not the framing rect, and the last argument false
		// leaves the image unmirrored.
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
