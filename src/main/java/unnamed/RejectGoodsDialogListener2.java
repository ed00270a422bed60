/*
 * Confirm dialog for one goods line on the reject-goods sell screen. Confirming marks that line as
 * ignored in the adapter and then saves the data; the neutral button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;

public final class RejectGoodsDialogListener2 implements DialogInterface.OnClickListener {
	
	final Activity_rejectgoods_sell activity;
	final int goodsIndex;//商品索引
	
	public RejectGoodsDialogListener2(Activity_rejectgoods_sell activity, int goodsIndex) {
		this.activity = activity;
		this.goodsIndex = goodsIndex;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which) {
		
		switch (which) {
		
			case DialogInterface.BUTTON_POSITIVE: //确定
				Activity_rejectgoods_sell.getGoodsAdapter(this.activity).setGoodsIgnore(this.goodsIndex);
				this.activity.saveData();
				break;
			
			case DialogInterface.BUTTON_NEUTRAL: //取消
				dlg.dismiss();
				break;
				
			// The negative button and any other value fall through to this branch and do nothing.
			default:
				break;
		}
	}
	
}
