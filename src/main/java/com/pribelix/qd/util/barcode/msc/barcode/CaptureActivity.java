/*
 * A base screen for camera scanning that manages the preview surface, decode handler, camera
 * driver and torch across the activity lifecycle, and leaves initCamera and handleDecode empty for
 * subclasses. onResume starts the camera immediately or registers a surface callback. onPause
 * stops the handler, turns the flash off and closes the driver. A static count of resumed
 * instances, shared by every subclass, keeps the driver open while another scanning screen is
 * still resumed. Subclasses must set beepManager before onResume and onDestroy, and switchLight
 * persists the torch state in default shared preferences.
 */
package com.pribelix.qd.util.barcode.msc.barcode;

import com.pribelix.qd.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.camera.CameraManager;
import com.pribelix.qd.util.barcode.common.base.BaseActivity;
import com.pribelix.qd.util.barcode.msc.capture.CaptureActivityHandler;

import java.io.UnsupportedEncodingException;

import unnamed.AppConfig;
import unnamed.BeepManager;
import unnamed.CameraSurfaceCallback;
import unnamed.CaptureFinishListener;
import unnamed.CaptureRetryListener;
import unnamed.DialogBuilder;
import unnamed.HandInputClickListener;

public class CaptureActivity extends BaseActivity {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * Incremented in onResume and decremented in onPause, so it counts instances currently between
	 * those two calls.
	 */
	private static int activeCount = 0;
	/**
	 * Defaults to this instance; switchLight uses it to reach the default shared preferences.
	 */
	protected Activity activity = this;
	public CaptureActivityHandler handler;
	private boolean hasSurface;
	public ViewfinderView viewfinderView;
	public BeepManager beepManager;
	public Boolean lightOn = false;

	/**
	 * 画直线
	 */
	private static void drawLine(Canvas canvas, Paint paint, ResultPoint a,
			ResultPoint b) {
		canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
	}

	/**
	 * 表面是否准备好
	 */
	public static boolean isSurfaceReady(CaptureActivity instance) {
		// These static accessors let other classes read and set the private surface flag that
		// onResume checks.
		return instance.hasSurface;
	}

	public static boolean setSurfaceReady(CaptureActivity instance,
			boolean flag) {
		instance.hasSurface = flag;
		return flag;
	}

	private synchronized void incrementActiveCount() {
		activeCount++;
	}

	private synchronized void decrementActiveCount() {
		activeCount--;
	}

	public void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		builder.setPositiveButton(R.string.button_ok, new CaptureFinishListener(
				this));
		builder.show();
	}

	/**
	 * 绘制结果点
	 * 
	 */
	public void drawResultPoints(Bitmap barcode, Result rawResult) {
		// 标记点
		ResultPoint[] points = rawResult.getResultPoints();
		if (points != null && points.length > 0) {
			// The Canvas draws straight into the barcode bitmap, so it must be mutable.
			Canvas canvas = new Canvas(barcode);
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(
					R.color.result_points_border));
			paint.setStrokeWidth(3.0f);
			paint.setStyle(Paint.Style.STROKE);
			// A 3-pixel stroke is drawn 2 pixels in from every edge, outlining the whole image.
			Rect border = new Rect(2, 2, barcode.getWidth() - 2,
					barcode.getHeight() - 2);
			canvas.drawRect(border, paint);

			paint.setColor(getResources().getColor(R.color.result_points));
			// Two points get one line between them. Four points get two lines, from 0 to 1 and
			// from 2 to 3, but only for UPC-A or EAN-13. Any other set is drawn as 10-pixel dots.
			if (points.length == 2) {
				paint.setStrokeWidth(4.0f);
				drawLine(canvas, paint, points[0], points[1]);
			} else if (points.length == 4
					&& (rawResult.getBarcodeFormat()
							.equals(BarcodeFormat.UPC_A) || rawResult
							.getBarcodeFormat().equals(BarcodeFormat.EAN_13))) {
				drawLine(canvas, paint, points[0], points[1]);
				drawLine(canvas, paint, points[2], points[3]);
			} else {
				paint.setStrokeWidth(10.0f);
				for (ResultPoint point : points) {
					canvas.drawPoint(point.getX(), point.getY(), paint);
				}
			}
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void handleDecode(Result rawResult, Bitmap barcode)
			throws UnsupportedEncodingException {
	}

	public void initCamera(SurfaceHolder surfaceHolder) {
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}

	@Override
	protected void onDestroy() {
		// beepManager must be non-null here, or destroying the screen throws.
		beepManager.close();
		super.onDestroy();
		// onPause has already decremented the count, so 0 means no other scanning screen is
		// resumed. In that case the driver is closed and AppConfig's current capture is cleared.
		if (activeCount < 1) {
			// Turn off the camera.
			CameraManager.get().closeDriver();
			AppConfig.getInstance().currentCapture = null;
		}
	}

	/**
	 * 返回键直接关闭页面
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back finishes the screen directly and consumes the event, so the superclass never sees
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The handler is stopped and dropped so that the next resume builds a new one.
			handler.quitSynchronously();
			handler = null;
		}

		try {
			CameraManager.get().closeflash();
		} catch (Exception e) {
		} 
		
		decrementActiveCount();
		// With a single scanning screen, the count falls from 1 to 0 here and the camera driver is
		// released.
		if (activeCount < 1) {
			// Turn off the camera.
			CameraManager.get().closeDriver();
		}
	}

	/**
	 * 程序恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface already exists, the camera starts now. Otherwise a callback is registered
		// to be told when the surface is created.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(new CameraSurfaceCallback(this));
			// This push-buffer type is required for camera preview on older Android versions and
			// is ignored on newer ones.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		beepManager.updatePrefs();
		incrementActiveCount();
	}

	/**
	 * Offers hand input or a retry once a scan has timed out, through listeners bound to this
	 * screen.
	 */
	public void scanTimeOut() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.dialog_alert_title);
		builder.setMessage(R.string.msg_camera_scan_timeout);
		builder.setPositiveButton(R.string.msg_camera_hand_input,
				new HandInputClickListener(this));

		builder.setNegativeButton(R.string.msg_camera_retry,
				new CaptureRetryListener(this));
		builder.create().show();
	}
	/**
	 * 开关灯
	 * 
	 * @param b
	 *            开或关
	 */
	public void switchLight(Button lightButton, boolean b) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = sharedPref.edit();

		// If opening the flash throws, the method calls itself with false. The button then shows
		// off and "off" is saved, and because the off branch swallows errors, the recursion stops
		// after one step.
		if (b) {
			lightButton.setBackgroundResource(R.drawable.capture_light_on_button_selector);
			try {
				CameraManager.get().openflash();
			} catch (Exception e) {
				switchLight(lightButton, false);
				return;
			} 
			lightOn = true;
			editor.putBoolean("preferences_light_open", true);
		} else {
			lightButton.setBackgroundResource(R.drawable.capture_light_off_button_selector);
			try {
				CameraManager.get().closeflash();
			} catch (Exception e) {
			} 
			lightOn = false;
			editor.putBoolean("preferences_light_open", false);
		}
		// commit writes the preference synchronously before returning, so the next initCamera
		// reads the new value.
		editor.commit();
	}
}
