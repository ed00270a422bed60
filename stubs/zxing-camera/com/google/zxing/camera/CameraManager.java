/*
 * Stand-in for com.google.zxing.camera.CameraManager, the camera wrapper of zxing's Android client
 * (not in zxing core, and no registry serves it): a small replacement over android.hardware.Camera
 * with only the members the app's scan screens call. Frames are decoded whole; the framing rect
 * only places the viewfinder on the screen.
 */
package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private boolean portrait;
	private Rect framingRect;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		open(holder, false);
	}

	/** Opens the camera for a portrait screen: the preview turns by 90 degrees. */
	public void openDriverPortrait(SurfaceHolder holder) throws IOException {
		open(holder, true);
	}

	private void open(SurfaceHolder holder, boolean portrait) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		this.portrait = portrait;
		camera.setDisplayOrientation(portrait ? 90 : 0);
		camera.setPreviewDisplay(holder);
	}

	public void closeDriver() {
		if (camera != null) {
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
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what: arg1 width, arg2 height, obj the YUV bytes. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/** When focusing ends, message what (obj: success) goes to the handler 1.5 s later. */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					handler.sendMessageDelayed(handler.obtainMessage(what, success), 1500L);
				}
			});
		}
	}

	/** The viewfinder's rectangle on the screen; the views change it in place. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			framingRect = getFramingRect_Ori();
		}
		return framingRect;
	}

	/** The first rectangle: the middle of the screen, three quarters wide. */
	public Rect getFramingRect_Ori() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels * 3 / 4;
		int height = Math.min(width, metrics.heightPixels / 2);
		int left = (metrics.widthPixels - width) / 2;
		int top = (metrics.heightPixels - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	public void setFramingRect(Rect rect) {
		framingRect = rect;
	}

	/** The part of a preview frame that is decoded, in frame coordinates: the whole (turned) frame. */
	public Rect getFramingRectInPreview() {
		if (camera == null) {
			return new Rect(getFramingRect());
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		return portrait ? new Rect(0, 0, size.height, size.width) : new Rect(0, 0, size.width, size.height);
	}

	/** A luminance source over a preview frame; an inverted (turned) frame has width and height swapped. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, boolean inverted) {
		if (inverted) {
			int turned = width;
			width = height;
			height = turned;
		}
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}

	public void openflash() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void closeflash() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}
}
