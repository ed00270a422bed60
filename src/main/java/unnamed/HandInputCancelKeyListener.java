/*
 * Cancels the dialog on any key event, whatever the key or action.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pribelix.qd.util.barcode.msc.capture.HandInputActivity;

public final class HandInputCancelKeyListener implements android.content.DialogInterface.OnKeyListener {
	final HandInputActivity activity;

	public HandInputCancelKeyListener(HandInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		dialog.cancel();
		// Returning false leaves the key event unconsumed, so it still passes on after the cancel.
		return false;
	}
}
