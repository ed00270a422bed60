/*
 * Dialog button handler for the order detail screen: the positive button calls the activity's
 * exit(), the neutral button only dismisses the dialog, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;

public final class ExitDialogListener2 implements DialogInterface.OnClickListener {
	final Activity_TaskInputOrderDetail detail;

	public ExitDialogListener2(Activity_TaskInputOrderDetail activity_TaskInputOrderDetail) {
		detail = activity_TaskInputOrderDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			detail.exit();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
