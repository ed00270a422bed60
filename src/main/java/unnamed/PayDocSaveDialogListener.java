/*
 * Asks the order screen to save on positive and dismisses the dialog on neutral; unlike the exit
 * listeners, it never closes the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_payDoc;

/**
 * 保存数据
 */
public final class PayDocSaveDialogListener implements
		DialogInterface.OnClickListener {
	/**订单Activity*/
	final Activity_payDoc payDocActivity;

	public PayDocSaveDialogListener(
			Activity_payDoc payDocActivity) {
		this.payDocActivity = payDocActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other buttons do nothing.
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			// 确定保存
				this.payDocActivity.saveData();
			break;
		}

	}
}
