/*
 * Drives the scan loop of the capture screen as a three-state machine. The constructor starts the
 * decode thread and the preview, then moves from SUCCESS to PREVIEW by requesting one frame for
 * the decode thread and one focus pass. Each failed decode requests exactly one more frame. A
 * success stops the loop and hands the result to the screen, until restart_preview starts it
 * again. quitSynchronously ends everything and waits for the decode thread to finish.
 */
package com.pribelix.qd.util.zxing.decoding;

import com.pribelix.qd.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pribelix.qd.util.zxing.CaptureActivity;

import java.util.Vector;

import unnamed.CameraManager2;
import unnamed.DecodeThread;
import unnamed.ViewfinderResultCallback;

/**
 * Runs the preview and decode loop of util.zxing.CaptureActivity: asks the camera for a frame and
 * for focus, hands a decoded result to the screen and asks for the next frame after a miss.
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultCallback(activity.getViewfinderView()));
		decodeThread.start();
		// SUCCESS is set first so that restartPreviewAndDecode's guard lets the first frame
		// request through.
		state = State.SUCCESS;
		CameraManager2.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			// Focus requests chain into one another only while previewing, so a success or a quit
			// ends the chain.
			if (state == State.PREVIEW) {
				CameraManager2.get().requestAutoFocus(this, R.id.auto_focus);
			}
			break;
		case R.id.restart_preview:
			restartPreviewAndDecode();
			break;
		case R.id.decode_succeeded:
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			// A result may come without a picture; the screen then receives null.
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case R.id.decode_failed:
			state = State.PREVIEW;
			CameraManager2.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			break;
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager2.get().stopPreview();
		// The quit message goes to the decode thread's own handler, and join blocks until that
		// thread exits.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
		}
		// Drops results the decode thread posted before quitting, so none reach the screen
		// afterwards.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		// When the state is PREVIEW or DONE this does nothing, which prevents a second frame
		// request in flight.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager2.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager2.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}
}
