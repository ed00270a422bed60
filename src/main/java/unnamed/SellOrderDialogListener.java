/*
 * Save confirmation for the sell order detail screen: the positive button calls saveData, the
 * neutral button closes the dialog, and any other button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

public final class SellOrderDialogListener implements DialogInterface.OnClickListener {
	
	final Activity_sellOrderDetail activity;

	public SellOrderDialogListener(Activity_sellOrderDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which) {
		
		switch (which) {
		
			case DialogInterface.BUTTON_POSITIVE: //确认
				this.activity.saveData();
				break;			
			case DialogInterface.BUTTON_NEUTRAL: //取消
				dlg.dismiss();
				break;
			default:
				break;
		}
	}
	
}
