/*
 * Builds one BarcodeInfo from the activity's decoded value, stamped with the current time, and
 * hands it to ScanAnnalDao. The picture is the bitmap held by AppConfig's single instance. Started
 * as a Thread, so the encoding and storing run off the main thread.
 */
package unnamed;

import com.pribelix.qd.R;

import android.graphics.Bitmap;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves the shown decode result, with its picture, to the scan history.
 */
public final class SaveRecordThread extends Thread {

	private final DecodeResultActivity activity;

	public SaveRecordThread(DecodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String value = DecodeResultActivity.getResultValue(activity);
		BarcodeInfo record = new BarcodeInfo();
		record.setBarname(activity.getString(R.string.barcode_info, value));
		record.setBartype("key_comprehensive");
		record.setBarmsg(value);
		record.setCreatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Only 1D codes are bar codes; saved results are 2D.
		record.setIsbar("N");
		Bitmap picture = AppConfig.getInstance().bitmap;
		if (picture != null) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// PNG ignores the quality argument, so 100 only satisfies the signature.
			picture.compress(Bitmap.CompressFormat.PNG, 100, png);
			// Only an image under 1,000,000 encoded bytes is attached; a larger one leaves the
			// record without an image, but the record is still saved.
			if (png.size() < 1000000) {
				record.setBarimg(png.toByteArray());
			}
		}
		ScanAnnalDao.addScanAnnal(activity.getApplicationContext(), record);
	}
}
