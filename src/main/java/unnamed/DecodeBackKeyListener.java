/*
 * Dialog key listener for DecodeResultActivity: the back key dismisses the dialog and returns true
 * to consume the event, while any other key returns false so normal handling continues.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

/* Dismisses the dialog on the back key */
public final class DecodeBackKeyListener implements DialogInterface.OnKeyListener {

	final DecodeResultActivity activity;

	public DecodeBackKeyListener(DecodeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
