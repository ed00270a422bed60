/*
 * Dismisses the dialog and sets AppConfig's loginType to "2". It then packs the scan's result and
 * format, the incoming tagg extra (false if absent), isForceSubmit=true and any backScan target
 * into a Bundle. The Bundle goes to goLoginThenActivity along with the DecodeResultActivity class
 * name, after which this activity finishes.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

/* Goes to login, then back to the decode result with the current scan */
public final class DecodeLoginClickListener implements DialogInterface.OnClickListener {
	final DecodeResultActivity activity;
	public DecodeLoginClickListener(DecodeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppConfig.getInstance().loginType = "2";
		Bundle bundle = new Bundle();
		bundle.putString("result", DecodeResultActivity.getResultValue(activity));
		bundle.putString("format", DecodeResultActivity.getFormatName(activity));
		bundle.putBoolean("tagg", activity.getIntent().getBooleanExtra("tagg", false));
		bundle.putBoolean("isForceSubmit", true);
		// backScan is added only when the target is non-empty, so a null or empty target leaves
		// the key out of the Bundle.
		if (!TextUtils.isEmpty(DecodeResultActivity.getBackScanTarget(activity))) {
			bundle.putString("backScan", DecodeResultActivity.getBackScanTarget(activity));
		}
		activity.goLoginThenActivity(activity, "com.panpass.msc.capture.DecodeResultActivity", bundle);
		activity.finish();
	}
}
