/*
 * Runs a live camera preview that scans barcodes and returns the decoded text to the caller. The
 * camera opens once the preview surface exists, either at once in onResume or from surfaceCreated,
 * and only then is CaptureActivityHandler created; onPause stops that handler and closes the
 * camera driver. handleDecode receives the result, draws it on the viewfinder, beeps and vibrates,
 * puts the text under the "barcode" extra and finishes.
 */
package com.pribelix.qd.util.zxing;

import com.pribelix.qd.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.pribelix.qd.util.zxing.decoding.CaptureActivityHandler;
import com.pribelix.qd.util.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import unnamed.CameraManager2;
import unnamed.InactivityTimer;
import unnamed.RestartOnCompletionListener;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists; it decides whether onResume opens the camera directly
	 * or waits for the surface callback.
	 */
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private TextView statusView;// 顶部文字提示
	private final MediaPlayer.OnCompletionListener beepListener =
			new RestartOnCompletionListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.camera);
		CameraManager2.init(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		statusView = (TextView) findViewById(R.id.status_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore surfaceCreated() won't be called, so init the
			// camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// These null formats and character set are what the handler receives when the camera
		// starts.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Beeps play only in normal ringer mode; silent or vibrate mode turns them off.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode handler is stopped before the camera driver is closed, and nulled so the next
		// initCamera builds a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager2.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Handler scan result
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		viewfinderView.drawViewfinder(barcode);
		playBeepSoundAndVibrate();

		// The caller's requestCode extra is used as the result code; when it is absent it is 0,
		// which equals RESULT_CANCELED.
		int requestCode = this.getIntent().getIntExtra(
				"requestCode", 0);

		Intent resultIntent = new Intent();

		if (result != null) {
			statusView.setText(result.getBarcodeFormat().toString() + ":"
					+ result.getText());
			resultIntent.putExtra("barcode", result.getText());
			
		}else{
			// A null result still returns to the caller, with an empty barcode.
			resultIntent.putExtra("barcode","");
			statusView.setText("条码扫描失败!");
		}
		setResult(requestCode, resultIntent);
		CaptureActivity.this.finish();

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the driver fails to open, no handler is created and no scanning happens.
		try {
			CameraManager2.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void initBeepSound() {
		// Set up once, and only when beeping is allowed; if the sound file cannot be loaded, the
		// player is dropped and no beep plays.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Plays at a tenth of full volume on both channels.
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200);
		}
	}

}
