/*
 * Dialog button handler for the order selection screen that only dismisses the dialog; onClick
 * does not use the stored activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.tasksearch.Activity_selectOrder;

public final class CancelClickListener implements DialogInterface.OnClickListener {
	final Activity_selectOrder activity;

	public CancelClickListener(Activity_selectOrder order) {
		this.activity = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
