/*
 * Dialog button listener whose click only dismisses the dialog, whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.home.MainActivityGroup;

/**
 * 关闭对话框监听
 * 
 */
public final class MainDismissListener implements
		DialogInterface.OnClickListener {
	final MainActivityGroup activity;

	public MainDismissListener(MainActivityGroup mainActivityGroup) {
		this.activity = mainActivityGroup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
