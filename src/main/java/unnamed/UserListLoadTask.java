/*
 * Loads the user list from a server in the background for the settings screen. params[0] is the
 * server address and params[1] the zt name; both are turned into strings, so neither may be null.
 * Afterwards the handler always gets message 4 and the wait dialog closes.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;

import com.pribelix.qd.ui.settings.ActivitySettings;

public class UserListLoadTask extends AsyncTask {

	final ActivitySettings settings;

	public UserListLoadTask(ActivitySettings activitySettings) {
		settings = activitySettings;
	}

	@Override
	protected Object doInBackground(Object... params) {

		String serverAddress = params[0].toString();
		String ztName = params[1].toString();
		WebServiceClient client = new WebServiceClient(settings.application);
		client.getUserList(settings, serverAddress, ztName);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		ActivitySettings.getHandler(settings).sendEmptyMessage(4);
		settings.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// clearSettings(3) runs before the wait dialog opens, and the dialog is given this task.
		settings.clearSettings(3);
		settings.showMyDialog(BaseActivity.WAIT_DIALOG, this);
	}
}
