/*
 * Handles the buttons of the dialog that flags one goods row at save time. Positive marks the row
 * at goodsIndex through the goods adapter and saves the order again, neutral dismisses, and other
 * buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_sellDetail;

/**
 * 销售单保存时金额为0的货品提示：确定则把该行作为赠品并重新保存，取消则回到单据
 */
public final class MissingGoodsDialogListener implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;
	final int goodsIndex;

	public MissingGoodsDialogListener(Activity_sellDetail activity, int goodsIndex) {
		this.activity = activity;
		this.goodsIndex = goodsIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Activity_sellDetail.getGoodsAdapter(activity).setGoodsIgnore(goodsIndex);
			activity.saveData();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}
}
