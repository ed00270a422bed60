/*
 * Dismisses the dialog when the button it is attached to is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.util.barcode.msc.capture.HandInputActivity;

public final class HandInputDismissClickListener implements
		android.content.DialogInterface.OnClickListener {
	final HandInputActivity activity;

	public HandInputDismissClickListener(HandInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
