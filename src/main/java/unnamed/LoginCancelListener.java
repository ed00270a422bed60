/*
 * cancel(true) allows the task's running background work to be interrupted, and the dialog is not
 * dismissed here.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 登录进度框的取消按钮：取消登录任务
 */
public final class LoginCancelListener implements DialogInterface.OnClickListener {
	final LoginTask2 task;

	public LoginCancelListener(LoginTask2 owner, LoginTask2 task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
	}
}
