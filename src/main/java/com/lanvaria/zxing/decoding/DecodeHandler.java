/*
 * Runs the scan: a decode thread reads each preview frame with zxing's MultiFormatReader. A code
 * found goes back to this handler on the main thread and on to CaptureActivity.handleDecode; a
 * frame without a code asks the camera for the next one.
 */
package com.lanvaria.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.lanvaria.CaptureActivity;
import com.lanvaria.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Two handlers share the work: this one runs on the thread that builds it, and decodeThreadHandler
 * runs on decodeThread. Each frame makes one round trip, a DECODE request to the decode thread and
 * then a DECODE_SUCCEEDED or DECODE_FAILED reply here, so at most one frame is decoded at a time.
 */
public final class DecodeHandler extends Handler {

	/**
	 * Delivered to decodeThreadHandler through requestPreviewFrame. That handler never reads
	 * message.what, so any message that reaches it is treated as a frame.
	 */
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	/**
	 * Started in the constructor and quit in quitSynchronously, so each DecodeHandler owns one
	 * thread for its whole life.
	 */
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeThreadHandler;

	public DecodeHandler(final CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty format list both fall back to the default set below, so a caller cannot
		// ask for "no formats".
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// 默认识别一维码和二维码
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
					BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
					BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.QR_CODE));
		} else {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// zxing calls this on the decode thread while decoding. addPossibleResultPoint locks its
		// list and repaints with postInvalidate, which is why the call is allowed off the UI
		// thread.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
			@Override
			public void foundPossibleResultPoint(ResultPoint point) {
				activity.getViewfinderView().addPossibleResultPoint(point);
			}
		});

		final MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		decodeThread.start();
		// message.obj carries the frame bytes, and arg1 and arg2 are passed with them to
		// buildLuminanceSource. A ReaderException only means no code was found, so it leaves
		// result null.
		decodeThreadHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				Result result = null;
				try {
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(CameraManager.getInstance()
							.buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2))));
				} catch (ReaderException re) {
					// 这一帧没有条码
				} finally {
					// Runs whether or not decoding threw, so state that decodeWithState kept for
					// one frame does not carry into the next.
					reader.reset();
				}
				if (result != null) {
					DecodeHandler.this.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
				} else {
					DecodeHandler.this.sendEmptyMessage(DECODE_FAILED);
				}
			}
		};

		// The thread and its handler must exist before the first requestPreviewFrame, or the first
		// frame would have no target.
		CameraManager.getInstance().startPreview();
		CameraManager.getInstance().requestPreviewFrame(decodeThreadHandler, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			// No new frame is requested here, so scanning stops after the first code until
			// something calls requestPreviewFrame again.
			activity.handleDecode((Result) message.obj);
			break;
		case DECODE_FAILED:
			// Closes the loop: each failed frame asks for exactly one more.
			CameraManager.getInstance().requestPreviewFrame(decodeThreadHandler, DECODE);
			break;
		}
	}

	/**
	 * The preview stops first so no new frames arrive. The join waits at most 500 ms and ignores
	 * interruption. Queued replies are then dropped, so a late success or failure cannot call
	 * handleDecode or restart the preview after quitting.
	 */
	public void quitSynchronously() {
		CameraManager.getInstance().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
