/*
 * Dialog handler that saves the order detail activity's data on the positive button and dismisses
 * the dialog on the neutral one; other buttons do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;

public final class SaveDataClickListener implements
		android.content.DialogInterface.OnClickListener {
	final Activity_TaskInputOrderDetail activity;

	public SaveDataClickListener(Activity_TaskInputOrderDetail order) {
		activity = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case AlertDialog.BUTTON_POSITIVE:
			activity.saveData();
			break;
		case AlertDialog.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
