/*
 * Dialog button handler used by a LoginTask. It dismisses the login activity's dialog, then opens
 * ActivitySettings with the isFirstLogin extra set to true, started for a result with request code
 * 0.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.ui.login.LoginActivity;
import com.pribelix.qd.ui.settings.ActivitySettings;

/**
 * 传递信息到设置页面
 */
final class SettingsRedirectListener implements DialogInterface.OnClickListener {

    final LoginTask owner;

    SettingsRedirectListener(LoginTask loginTask) {

        this.owner = loginTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginActivity.getDialog(owner.loginActivity).dismiss();
        Intent intent = new Intent(owner.loginActivity, ActivitySettings.class);
        intent.putExtra("isFirstLogin", true);
        owner.loginActivity.startActivityForResult(intent, 0);
    }
}
