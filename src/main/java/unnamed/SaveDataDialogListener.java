/*
 * Handles the save-data confirmation on Activity_rejectgoods_sell: the positive button calls
 * saveData on the activity, the neutral button dismisses the dialog, and any other button is
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;

/**
 * 进销存保存数据事件
 */
public final class SaveDataDialogListener implements DialogInterface.OnClickListener {
	final Activity_rejectgoods_sell activity;

	public SaveDataDialogListener(Activity_rejectgoods_sell activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int btnId) {

		switch (btnId) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.saveData();
			break;

		}
	}

}
