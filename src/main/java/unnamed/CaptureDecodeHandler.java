/*
 * Runs on a decode thread's Looper: it takes camera preview frames, rotates each by 90 degrees and
 * tries to read a barcode with one reused MultiFormatReader. Success, with the result and a
 * greyscale crop, or failure is posted to the CaptureActivity's handler, which decides what comes
 * next. A quit message stops the Looper of the thread this handler runs on.
 */
package unnamed;

import com.pribelix.qd.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pribelix.qd.util.zxing.CaptureActivity;

import java.util.Hashtable;

/**
 * Decodes camera preview frames and reports the results to the capture activity.
 */
final class CaptureDecodeHandler extends Handler {
	
	private static final String TAG = CaptureDecodeHandler.class.getSimpleName();

	private final CaptureActivity activity;
	private final MultiFormatReader reader;

	CaptureDecodeHandler(CaptureActivity activity, Hashtable hints) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case R.id.decode:
				decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
				break;
			case R.id.quit:
				// Ends the decode loop by quitting the current thread's looper, so no further
				// queued frames are handled.
				Looper.myLooper().quit();
				break;
		}
	}
	
	private void decodeFrame(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		Result rawResult = null;

		// Rotates the width by height luminance plane clockwise: pixel (x, y) goes to row x,
		// column height-1-y, so with width 4 and height 2, (0,0) lands at index 1. Bytes past
		// width*height are not copied and stay zero.
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) rotatedData[x * height + height - y - 1] = data[x + y * width];
		}
		// Width and height are passed swapped because the rotated frame is height pixels wide.
		PreviewLuminanceSource source = CameraManager2.get().buildLuminanceSource(rotatedData, height, width);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = reader.decodeWithState(bitmap);
		} catch (ReaderException re) {} finally {
			// Resets the reader after every attempt, found or not, so the next frame starts
			// without state from this one.
			reader.reset();
		}

		if (rawResult != null) {
			long end = System.currentTimeMillis();
			Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
			
			Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
			message.sendToTarget();
		}
	}

}
