package unnamed;

import com.pribelix.qd.R;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.pribelix.qd.util.barcode.msc.barcode.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The decode thread of the barcode scan screens: a looper whose DecodeHandler decodes the preview
 * frames. The formats come from the scan preferences (1D and 2D decoding, each on by default);
 * text is read as ISO-8859-1 so the screens can redo its charset.
 */
public final class DecodeThread2 extends Thread {

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(3);
	private final boolean inverted;
	private final CountDownLatch handlerLatch = new CountDownLatch(1);
	private Handler handler;

	/** inverted: the frames come from a portrait screen and are turned before decoding. */
	public DecodeThread2(CaptureActivity activity, ResultPointCallback resultPointCallback, boolean inverted) {
		this.activity = activity;
		this.inverted = inverted;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String[] oneD = activity.getResources().getStringArray(R.array.decode_1d_code);
		String[] twoD = activity.getResources().getStringArray(R.array.decode_2d_code);
		Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
		if (oneD[0].equals(prefs.getString("preferences_decode_1D", oneD[0]))) {
			formats.addAll(BarcodeFormats.ONE_D_FORMATS);
		}
		if (twoD[0].equals(prefs.getString("preferences_decode_2D", twoD[0]))) {
			formats.addAll(BarcodeFormats.QR_CODE_FORMATS);
			formats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	/** Waits until the thread has made its handler. */
	public Handler getHandler() {
		try {
			handlerLatch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints, inverted);
		handlerLatch.countDown();
		Looper.loop();
	}
}
