/*
 * Handles the exit confirmation dialog on Activity_rejectgoods_sell: the neutral button only
 * dismisses the dialog, the positive button calls the activity's exit, and other buttons do
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;

/**
 * 退出确认对话框事件
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {

	final Activity_rejectgoods_sell activity;

	public ExitDialogListener(Activity_rejectgoods_sell activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.exit();
			break;

		}
	}

}
