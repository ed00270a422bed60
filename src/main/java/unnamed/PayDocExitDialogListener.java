/*
 * Exits the order screen for any dialog button; neutral also dismisses the dialog first.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_payDoc;

public final class PayDocExitDialogListener implements
		DialogInterface.OnClickListener {
	/**订单Activity*/
	final Activity_payDoc payDocActivity;

	public PayDocExitDialogListener(
			Activity_payDoc payDocActivity) {
		this.payDocActivity = payDocActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
		// This call is outside the switch, so every button, including negative and positive, ends
		// in exit.
		this.payDocActivity.exit();
	}
}
