/*
 * Drawn over the camera preview: dims the screen outside CameraManager's framing rectangle, frames
 * it, and marks the possible result points that the decoder reports.
 */
package com.lanvaria.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.lanvaria.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {

	private final Paint paint = new Paint();
	private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = CameraManager.getInstance().getFramingRect();
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		paint.setColor(0x60000000);
		// The four bands cover everything but the frame. They are the full-width area above it,
		// the strips left and right of it between frame.top and frame.bottom, and the full-width
		// area below it.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setColor(0xFF00FF00);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xC0FFBD21);
		// This lock is shared with addPossibleResultPoint on the decode thread. Clearing after
		// drawing means each point shows for one frame only.
		synchronized (possibleResultPoints) {
			for (ResultPoint point : possibleResultPoints) {
				canvas.drawCircle(point.getX(), point.getY(), 4.0f, paint);
			}
			possibleResultPoints.clear();
		}
	}

	/**
	 * invalidate must run on the UI thread, unlike addPossibleResultPoint, which uses
	 * postInvalidate because the decoder callback calls it from the decode thread.
	 */
	public void drawViewfinder() {
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
		}
		postInvalidate();
	}
}
