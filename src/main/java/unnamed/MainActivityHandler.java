/*
 * Handles messages for the main activity group. Code 1 opens the task progress screen with a flag
 * to start syncing; codes 101 and 102 show the activity's dialogs with those ids.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pribelix.qd.ui.home.MainActivityGroup;
import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

/**
 * 主页面处理器
 * 
 */
public final class MainActivityHandler extends Handler {
	final MainActivityGroup activity;

	/**
	 * The implicit no-argument Handler constructor binds to the looper of the thread that creates
	 * it.
	 */
	public MainActivityHandler(MainActivityGroup mainActivityGroup) {
		this.activity = mainActivityGroup;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes not listed are ignored.
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(activity, Activity_TaskProgress.class);
			// 传输参数启动同步的任务
			intent.putExtra("start_sync", true);
			activity.startActivity(intent);
			break;
		case 101:
			activity.showDialog(101);
			break;
		case 102:
			activity.showDialog(102);
			break;
		}
	}
}
