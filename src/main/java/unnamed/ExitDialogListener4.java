/*
 * Dialog button handler for the receipt screen: neutral dismisses the dialog, positive calls exit
 * on the activity, and negative or any other button does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_receiptDoc;

public final class ExitDialogListener4 implements
		DialogInterface.OnClickListener {
	final Activity_receiptDoc activity;

	public ExitDialogListener4(Activity_receiptDoc activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.exit();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
		default:
			break;
		}
	}
}
