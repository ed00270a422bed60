/*
 * Handles the data-entry dialog's buttons: neutral only closes the dialog, and positive leaves the
 * data-entry activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

/**
 * 对话框按钮事件
 */
public final class DataInputDialogListener implements
		DialogInterface.OnClickListener {
	/**数据录入Activity*/
	final Activity_datainput dataInputActivity;

	public DataInputDialogListener(
			Activity_datainput dataInputActivity) {
		this.dataInputActivity = dataInputActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button, such as negative, falls through and does nothing.
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			this.dataInputActivity.exit();
			break;
		}

	}

}
