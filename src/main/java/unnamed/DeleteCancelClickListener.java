/*
 * Wired to a goods-delete confirmation, it dismisses whichever dialog calls it, whatever button is
 * passed in which.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 删除货品确认框的取消按钮：只关闭对话框
 */
final class DeleteCancelClickListener implements DialogInterface.OnClickListener {
	final GoodsListAdapter owner;

	DeleteCancelClickListener(GoodsListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
