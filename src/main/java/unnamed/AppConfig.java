package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * State the barcode screens share while the app runs.
 */
public final class AppConfig {

	private static final AppConfig instance = new AppConfig();

	/** The capture screen that is open, if any. */
	public Activity currentCapture;
	public String captureFlag;
	/** Seconds a scan may take (default_scan_timeout). */
	public String scanTimeout = "15";
	/** The picture being decoded or shown with a result; null when there is none. */
	public Bitmap bitmap;
	/** Whether a decoded code is submitted without asking. */
	public boolean autoSubmit;
	public String fallbackMode;
	public String loginType;

	private AppConfig() {
	}

	public static AppConfig getInstance() {
		return instance;
	}
}
