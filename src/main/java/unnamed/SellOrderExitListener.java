/*
 * Exit confirmation for the sell order detail screen: the positive button calls exit, the neutral
 * button only dismisses the dialog, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

public final class SellOrderExitListener implements DialogInterface.OnClickListener {
	
	final Activity_sellOrderDetail activity;
	
	public SellOrderExitListener(Activity_sellOrderDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which) {
		
		switch (which) {
		
			case DialogInterface.BUTTON_POSITIVE: //确认
				this.activity.exit();
				break;
				
			case DialogInterface.BUTTON_NEUTRAL: //取消
				dlg.dismiss();
				break;
			default:
				break;
		}
	}
	
}
