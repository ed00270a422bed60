/*
 * Closes the hand input dialog when the back key is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pribelix.qd.util.barcode.msc.capture.HandInputActivity;

public final class HandInputDialogKeyListener implements
		android.content.DialogInterface.OnKeyListener {
	final HandInputActivity activity;

	public HandInputDialogKeyListener(HandInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the back key is handled and consumed; every other key returns false and passes on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
