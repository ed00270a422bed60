/*
 * Dialog button listener that dismisses the dialog it belongs to, whichever button index is passed
 * in.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

public final class DecodeDismissListener implements DialogInterface.OnClickListener {
	final DecodeResultActivity activity;
	public DecodeDismissListener(DecodeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
