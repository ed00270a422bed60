/*
 * Dialog button handler for the receipt screen: positive opens the Bluetooth print activity with
 * the current receipt entity, neutral dismisses the dialog, and every button then calls exit on
 * the receipt activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;
import com.pribelix.qd.ui.taskinput.Activity_receiptDoc;

public final class PrintDialogListener implements DialogInterface.OnClickListener {
	final Activity_receiptDoc activity;

	public PrintDialogListener(Activity_receiptDoc activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton){
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			Intent intentPrint = new Intent(activity, BlueToothESCActivity.class);
			// The receipt entity travels under the DlyndxEntity extra key, so the receiving screen
			// has to read that key.
			intentPrint.putExtra("DlyndxEntity", Activity_receiptDoc.getReceiptEntity(activity));
			activity.startActivity(intentPrint);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
		default:
			break;
		}
		activity.exit();
	}
}
