/*
 * Answers the save dialog: the positive button saves through the activity, the neutral button only
 * dismisses, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;

public final class RejectGoodsSaveClickListener implements DialogInterface.OnClickListener {
	final Activity_rejectgoods_input activity;

	public RejectGoodsSaveClickListener(Activity_rejectgoods_input activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			// The dialog is not dismissed here before saving.
			activity.saveData();

			break;

		default:
			break;
		}

	}
}
