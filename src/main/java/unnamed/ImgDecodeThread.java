/*
 * Decodes a barcode from the activity's bitmap on a background thread and reports progress to the
 * activity's handler. The image is scaled down and decoded with a hybrid binarizer; if that fails,
 * it is decoded once more after a 90-degree rotation. The handler gets message 1 when scaling is
 * done, 3 when a result was stored, and 4 when both attempts fail. cancel may be called from
 * another thread, and run checks it between stages, sending no further messages once it is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.pribelix.qd.util.barcode.common.base.Config;
import com.pribelix.qd.util.barcode.msc.capture.ImgDecodeAcitvity;

/**
 * 在后台线程中对图片进行条码解码
 */
public class ImgDecodeThread extends Thread {
	final ImgDecodeAcitvity activity;
	private boolean cancelled = false;

	private ImgDecodeThread(ImgDecodeAcitvity activity) {
		this.activity = activity;
	}

	public ImgDecodeThread(ImgDecodeAcitvity activity, DecodeThreadToken marker) {
		this(activity);
	}

	/**
	 * Both accessors are synchronized so that the flag set by cancel on one thread is seen by run.
	 */
	synchronized boolean isCancelled() {
		return cancelled;
	}

	public synchronized void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		if (ImgDecodeAcitvity.getBitmap(activity) == null)
			return;
		Bitmap tempBitmap = null;
		Bitmap bitmap_temp = ImgDecodeAcitvity.getBitmap(activity);
		int iWid = bitmap_temp.getWidth();
		int iHig = bitmap_temp.getHeight();

		// 大图先按比例缩小再解码
		if (iWid >= 500 && iHig >= 500) {
			if (iWid < 1500 || iHig < 1500) {
				iWid = iWid / 2;
				iHig = iHig / 2;
			} else {
				iWid = iWid / 4;
				iHig = iHig / 4;
			}
		}
		float scaleX_bitmap = 0f;
		int srcWidth_bitmap = 0;
		// Each scale factor is target size over source size, for example 600/1200 = 0.5.
		scaleX_bitmap = ((float) iWid) / ((float) bitmap_temp.getWidth());
		srcWidth_bitmap = bitmap_temp.getWidth();
		float scaleY_bitmap = 0f;
		int srcHeight_bitmap = 0;
		scaleY_bitmap = ((float) iHig) / ((float) bitmap_temp.getHeight());
		srcHeight_bitmap = bitmap_temp.getHeight();
		Matrix matrix_temp = new Matrix();
		matrix_temp.postScale(scaleX_bitmap, scaleY_bitmap);
		Matrix matrix_temp_small = new Matrix();
		matrix_temp_small.postScale(scaleX_bitmap / 4, scaleY_bitmap / 4);
		Bitmap.createBitmap(
				ImgDecodeAcitvity.getBitmap(activity), 0, 0,
				ImgDecodeAcitvity.getBitmap(activity).getWidth(),
				ImgDecodeAcitvity.getBitmap(activity).getHeight(),
				matrix_temp_small, true);

		tempBitmap = Bitmap.createBitmap(ImgDecodeAcitvity.getBitmap(activity),
				0, 0, srcWidth_bitmap, srcHeight_bitmap, matrix_temp, true);
		// 开始解码

		if (isCancelled())
			return;

		Message m = new Message();
		m.what = 1;

		ImgDecodeAcitvity.getHandler(activity).sendMessage(m);
		Config.log(1, ImgDecodeAcitvity.getTag()
				+ ", transfer to bmp... width: " + iWid + ", height: " + iHig);

		if (isCancelled())
			return;

		// 尝试对直接对图片进行解码
		try {
			Log.d(ImgDecodeAcitvity.getTag(), "decoding...");
			BitmapLuminanceSource source = new BitmapLuminanceSource(tempBitmap);
			BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(
					source));
			// A decode failure throws, which sends control to the rotated retry.
			ImgDecodeAcitvity.setResult(activity, ImgDecodeAcitvity
					.getReader().decodeWithState(bitmap1));
		} catch (Exception e) {
			Log.d(ImgDecodeAcitvity.getTag(), "decode error.");
			if (isCancelled())
				return;
			// 失败后将图片旋转90度再次解码
			try {
				Log.d(ImgDecodeAcitvity.getTag(), "decoding\ufffd\u06b6\ufffd\ufffd\ufffd...");
				Matrix matr = new Matrix();
				matr.setRotate(90);
				Bitmap tempBitmap1 = Bitmap.createBitmap(tempBitmap, 0, 0,
						tempBitmap.getWidth(), tempBitmap.getHeight(),
						matr, true);
				BitmapLuminanceSource source1 = new BitmapLuminanceSource(
						tempBitmap1);

				BinaryBitmap bitmap11 = new BinaryBitmap(new HybridBinarizer(
						source1));
				ImgDecodeAcitvity.setResult(activity, ImgDecodeAcitvity
						.getReader().decodeWithState(bitmap11));
			} catch (Exception e1) {
				Log.d(ImgDecodeAcitvity.getTag(), "decode error.");
				// Message 4 is sent only if the task was not cancelled in the meantime.
				if (!isCancelled()) {
					m = new Message();
					m.what = 4;
					ImgDecodeAcitvity.getHandler(activity).sendMessage(m);
				}
				return;
			}
		}

		if (isCancelled())
			return;
		Log.d(ImgDecodeAcitvity.getTag(), "deocde done.");

		// Message 3 is sent only when a result was stored.
		if (ImgDecodeAcitvity.getResult(activity) != null) {
			m = new Message();
			m.what = 3;
			ImgDecodeAcitvity.getHandler(activity).sendMessage(m);
		}
	}
}
