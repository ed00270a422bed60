/*
 * Dialog button handler for the receipt screen: the neutral button dismisses the dialog first, and
 * every button, positive and negative included, ends by calling exit on the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_receiptDoc;

public final class CancelDialogListener implements
		DialogInterface.OnClickListener {
	final Activity_receiptDoc activity;

	public CancelDialogListener(Activity_receiptDoc activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			break;
		}
		activity.exit();
	}
}
