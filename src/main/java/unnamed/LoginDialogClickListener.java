/*
 * Handles the login dialog buttons. BUTTON1, the positive button, finishes the login activity;
 * BUTTON3, the neutral button, only closes the dialog; any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.login.LoginActivity;

/*************************************************
 * Description:  登录对话框点击
 **************************************************/
public final class LoginDialogClickListener implements
		DialogInterface.OnClickListener {
	final LoginActivity activity;

	public LoginDialogClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON1:
			activity.finish();
			break;
		case DialogInterface.BUTTON3:
			dialog.dismiss();
			break;
		}
	}
}
