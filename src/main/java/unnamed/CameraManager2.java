package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of util.zxing.CaptureActivity: opens it on the preview surface, hands single preview
 * frames and focus results to handlers, and turns frames into luminance sources.
 */
public final class CameraManager2 {

	private static CameraManager2 cameraManager;

	private final Context context;
	private final AutoFocusCallbackHandler autoFocusCallback = new AutoFocusCallbackHandler();
	private Camera camera;
	private boolean previewing;
	private Rect framingRect;

	private CameraManager2(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager2(context.getApplicationContext());
		}
	}

	public static CameraManager2 get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			// The screen is held upright, the camera sensor lies across it.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
		}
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
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what: arg1 width, arg2 height, obj the bytes. */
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

	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/** The viewfinder's square in the middle of the screen, three fifths of its width. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int size = metrics.widthPixels * 3 / 5;
			int left = (metrics.widthPixels - size) / 2;
			int top = (metrics.heightPixels - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/** A luminance source over the whole frame. */
	public PreviewLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		return new PreviewLuminanceSource(data, width, height, 0, 0, width, height);
	}
}
