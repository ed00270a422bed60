/*
 * Dialog button listener, created with a GoodsListAdapter2, that dismisses the dialog on any
 * button press.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 窗口释放监听器
 */
final class PayDocPopupDismissListener implements
		DialogInterface.OnClickListener {
	final GoodsListAdapter2 helper;

	PayDocPopupDismissListener(GoodsListAdapter2 helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
