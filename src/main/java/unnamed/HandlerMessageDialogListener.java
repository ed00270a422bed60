/*
 * Closes the dialog, then posts an empty message with what 1 to the handler returned by
 * getMessageHandler.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.home.MainActivityGroup;

/**
 * 关闭对话框并发送启动同步的消息
 */
public final class HandlerMessageDialogListener implements
		DialogInterface.OnClickListener {
	final MainActivityGroup activity;

	public HandlerMessageDialogListener(MainActivityGroup mainActivityGroup) {
		this.activity = mainActivityGroup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// MainActivityHandler maps what 1 to opening the task progress screen with syncing
		// requested.
		MainActivityGroup.getMessageHandler(activity).sendEmptyMessage(1);
	}
}
