/*
 * Neutral closes the dialog and positive exits the document detail screen; other buttons do
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_sellDetail;

/**
 * 对话框点击监听器
 */
public final class SellDetailDialogListener implements
		DialogInterface.OnClickListener {
	/**单据录入详情*/
	final Activity_sellDetail sellDetailActivity;

	public SellDetailDialogListener(
			Activity_sellDetail sellDetailActivity) {
		this.sellDetailActivity = sellDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		// Positive exits without dismissing the dialog first.
		case DialogInterface.BUTTON_POSITIVE:
			this.sellDetailActivity.exit();
			break;
		}
	}

}
