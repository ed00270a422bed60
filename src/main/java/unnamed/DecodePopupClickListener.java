/*
 * Click listener that passes the activity's submit button, read through getSubmitButton, to
 * initPopWindow.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

public final class DecodePopupClickListener implements View.OnClickListener {
	final DecodeResultActivity activity;
	public DecodePopupClickListener(DecodeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 显示悬浮窗口
		activity.initPopWindow(DecodeResultActivity.getSubmitButton(activity));
	}
}
