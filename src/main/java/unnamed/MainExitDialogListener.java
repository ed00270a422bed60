/*
 * Closes the dialog and then exits the main activity group, for whichever button was pressed; the
 * dismiss comes before exit() runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.home.MainActivityGroup;

/**
 * 退出监听事件
 */
public final class MainExitDialogListener implements
		DialogInterface.OnClickListener {
	final MainActivityGroup activity;

	public MainExitDialogListener(MainActivityGroup mainActivityGroup) {
		this.activity = mainActivityGroup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.exit();
	}
}
