/*
 * Dialog button handler for the receipt screen: positive runs saveData on the activity, neutral
 * dismisses the dialog, and other buttons do nothing; this handler never calls exit.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_receiptDoc;

public final class SaveDialogListener implements DialogInterface.OnClickListener {
	final Activity_receiptDoc activity;

	public SaveDialogListener(Activity_receiptDoc activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton){
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.saveData();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
		default:
			break;
		}
	}
}
