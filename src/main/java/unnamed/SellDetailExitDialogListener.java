/*
 * Exits the document detail screen for any button; neutral dismisses the dialog first.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_sellDetail;

/**
 * 退出监听事件
 */
public final class SellDetailExitDialogListener implements
		DialogInterface.OnClickListener {
	/**单据录入详情*/
	final Activity_sellDetail sellDetailActivity;

	public SellDetailExitDialogListener(
			Activity_sellDetail sellDetailActivity) {
		this.sellDetailActivity = sellDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
		// This call is outside the switch, so every button ends in exit.
		this.sellDetailActivity.exit();
	}
}
