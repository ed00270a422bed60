/*
 * Neutral closes the dialog and positive exits the order screen; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_payDoc;

/**
 * 对话框点击监听
 */
public final class PayDocDialogListener implements
		DialogInterface.OnClickListener {
	/**订单Activity*/
	final Activity_payDoc payDocActivity;

	public PayDocDialogListener(
			Activity_payDoc payDocActivity) {
		this.payDocActivity = payDocActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		// Positive goes straight to exit without dismissing the dialog.
		case DialogInterface.BUTTON_POSITIVE:
			this.payDocActivity.exit();
			break;
		}
	}
}
