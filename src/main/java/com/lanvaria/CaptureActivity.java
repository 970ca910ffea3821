/*
 * Runs a barcode-scan screen. The camera opens once the preview surface exists, either right away
 * in onResume or later from surfaceCreated. A DecodeHandler is then created to decode frames.
 * handleDecode beeps or vibrates, opens ProductInfoActivity with type 0 and the decoded text, and
 * finishes. onPause stops the handler and closes the camera, so every resume goes through
 * initCamera again.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.umeng.analytics.MobclickAgent;
import com.lanvaria.zxing.camera.CameraManager;
import com.lanvaria.zxing.decoding.DecodeHandler;
import com.lanvaria.zxing.decoding.InactivityTimer;
import com.lanvaria.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private DecodeHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private TextView statusView;
	
	public final ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Resets the inactivity timer, then gives feedback: a beep only if playBeep is set and a
     * player exists, and a 200 ms vibration. It passes the text to ProductInfoActivity with type 0
     * and finishes, so going back skips the scanner.
     */
    public final void handleDecode(Result result) {
        inactivityTimer.onActivity();
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
        
        Intent productInfoIntent = new Intent(this, ProductInfoActivity.class);
        productInfoIntent.putExtra("type", 0);
        productInfoIntent.putExtra("value", result.getText());
        startActivity(productInfoIntent);
        MobclickAgent.onEvent(this, getString(R.string.event_scan_product));
        this.finish();
    }
	
	public final Handler getHandler() {
		return handler;
	}

	public final void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		// CameraManager must be initialized here before getInstance is used in initCamera or
		// onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		statusView = (TextView) findViewById(R.id.status_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}
		// Returns true for every back key event, repeats included, so all of them are consumed;
		// only the first press finishes. Other keys go to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (handler != null) {
			// The handler is stopped before the camera driver is closed. It is nulled so
			// initCamera builds a fresh one on the next resume.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise opening waits for
		// surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// These two fields are only ever set to null in this class, so DecodeHandler always gets
		// null formats and charset.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		// Silent or vibrate ringer modes turn the beep off; vibration is always on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		vibrate = true;
	}


	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			statusView.setText(R.string.camera_open_failed);
			return;
		} catch (RuntimeException e) {
			statusView.setText(R.string.camera_open_failed);
			return;
		}
		if (handler == null) {
			handler = new DecodeHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps initCamera from running twice if hasSurface is already set.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers the callback instead of opening the camera
		// without a surface.
		hasSurface = false;
		Log.e("CaptureActivity.surfaceDestroyed", "");
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds after playback so the next start plays the sound from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

}
