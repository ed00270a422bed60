/*
 * Positive launches BlueToothESCActivity with the detail screen's document entity, neutral
 * dismisses the dialog, and every button then exits the screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;

/**
 * 调用蓝牙打印监听。
 */
public final class SellDetailPrintDialogListener implements
		DialogInterface.OnClickListener {
	/**单据录入详情*/
	final Activity_sellDetail sellDetailActivity;

	public SellDetailPrintDialogListener(
			Activity_sellDetail sellDetailActivity) {
		this.sellDetailActivity = sellDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			// 调用蓝牙打印
			Intent bluetoothPrintIntent = new Intent(this.sellDetailActivity,
					BlueToothESCActivity.class);
			// Uses the DlyndxEntity key, as the order screen's print listener does.
			bluetoothPrintIntent.putExtra("DlyndxEntity", Activity_sellDetail.getDlyndxEntity(this.sellDetailActivity));
			this.sellDetailActivity.startActivity(bluetoothPrintIntent);
			break;
		}
		// Reached after the print activity is started, so the detail screen closes behind it.
		this.sellDetailActivity.exit();
	}
}
