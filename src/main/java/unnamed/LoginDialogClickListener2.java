/*
 * Dialog click listener holding a LoginActivity. Its switch has only a default branch, so every
 * button press does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.login.LoginActivity;

public final class LoginDialogClickListener2 implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	public LoginDialogClickListener2(LoginActivity activity2) {
		super();
		activity = activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		default:
			break;
		}
	}
}
