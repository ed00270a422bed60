/*
 * On any key, cancels the progress dialog read from DecodeResultActivity.getProgressDialog and
 * returns false, so the key event still goes on to the dialog's normal handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

/* Cancels the progress dialog on any key */
public final class DecodeCancelKeyListener implements DialogInterface.OnKeyListener {
	final DecodeResultActivity activity;
	public DecodeCancelKeyListener(DecodeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		DecodeResultActivity.getProgressDialog(activity).cancel();
	    return false;
	}
}
