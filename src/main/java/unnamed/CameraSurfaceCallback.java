/*
 * Starts the barcode camera when the preview surface is created and marks the surface as not ready
 * when it is destroyed.
 */
package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;

import com.pribelix.qd.util.barcode.msc.barcode.CaptureActivity;

public class CameraSurfaceCallback implements SurfaceHolder.Callback{

	final CaptureActivity activity;
	

	public CameraSurfaceCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(CaptureActivity.getLogTag(), "Create surface.");
		// The ready flag makes initCamera run once per surface lifetime, and surfaceDestroyed
		// clears the flag so the next surface that is created starts the camera again.
		if (!CaptureActivity.isSurfaceReady(this.activity)) {
			CaptureActivity.setSurfaceReady(this.activity, true);
			this.activity.initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CaptureActivity.setSurfaceReady(this.activity, false);
		Log.d(CaptureActivity.getLogTag(), "Surface Destroyed...");
	}
}
