/*
 * On click, validates the activity's current result value with checkDigitCode: a value that fails
 * shows the tipText toast, and one that passes opens the progress dialog instead.
 */
package unnamed;

import com.pribelix.qd.R;

import android.view.View;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

public final class DecodeConfirmClickListener implements View.OnClickListener {
	final DecodeResultActivity activity;
	public DecodeConfirmClickListener(DecodeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!DecodeResultActivity.checkDigitCode(activity, DecodeResultActivity.getResultValue(activity))) {
			activity.showToast(R.string.tipText);
		} else {
			DecodeResultActivity.showProgressDialog(activity);
		}
	}
}
