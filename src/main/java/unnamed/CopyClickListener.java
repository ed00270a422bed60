/*
 * On a tap, takes the activity's decode result and pulls a code from it through the activity. It
 * puts that text on the system clipboard under the label "barcode" and shows it in a toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

/**
 * Copies the six-digit code found in the decoded text to the clipboard.
 */
public final class CopyClickListener implements View.OnClickListener {
	final DecodeResultActivity activity;

	public CopyClickListener(DecodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = DecodeResultActivity.extractLeadingCode(activity, DecodeResultActivity.getResultValue(activity));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// newPlainText replaces whatever the clipboard held before.
		clipboard.setPrimaryClip(ClipData.newPlainText("barcode", code));
		activity.showToast(code);
	}
}
