/*
 * Offers Bluetooth printing of the current order. Positive opens BlueToothESCActivity with the
 * order entity, neutral dismisses the dialog, and every button then exits the order screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;
import com.pribelix.qd.ui.taskinput.Activity_payDoc;

/**
 * 调用蓝牙打印监听。
 * 
 */
public final class PayDocPrintDialogListener implements
		DialogInterface.OnClickListener {
	/**订单Activity*/
	final Activity_payDoc payDocActivity;

	public PayDocPrintDialogListener(
			Activity_payDoc payDocActivity) {
		this.payDocActivity = payDocActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			// 调用蓝牙打印
			Intent bluetoothPrintIntent = new Intent(this.payDocActivity,
					BlueToothESCActivity.class);
			// The order entity is passed under the key DlyndxEntity, the same key the sell-detail
			// print listener uses.
			bluetoothPrintIntent.putExtra("DlyndxEntity", Activity_payDoc.getDlyndx2(this.payDocActivity));
			this.payDocActivity.startActivity(bluetoothPrintIntent);
			break;
		}
		// Reached for every button, so the order screen closes even right after printing is
		// launched.
		this.payDocActivity.exit();
	}
}
