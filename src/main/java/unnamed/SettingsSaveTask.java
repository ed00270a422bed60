/*
 * Stores the entered service address and chosen service directory in global settings, then calls
 * getZtDbList on a WebServiceClient in the background. An empty address is reported to the
 * activity's handler as message -1, with the error text in arg1, and the task returns FALSE.
 * Otherwise the task returns null after the call, and onPostExecute sends message 2 only for that
 * null result.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;
import android.os.AsyncTask;
import android.os.Message;

import com.pribelix.qd.ui.settings.ActivitySettings;

public class SettingsSaveTask extends AsyncTask {
	final ActivitySettings settings;

	public SettingsSaveTask(ActivitySettings activitySettings) {
		settings = activitySettings;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String intSerAdd = ActivitySettings.getAddressInput(settings).getText()
				.toString();
		// The spinner position indexes getServiceDirs, so the array order must follow the spinner
		// entries.
		String serviceDir = ActivitySettings.getServiceDirs(settings)[ActivitySettings
				.getServiceTypeSpinner(settings).getSelectedItemPosition()];
		Message msg = new Message();

		if (intSerAdd == null || intSerAdd.length() == 0) {
			msg.arg1 = R.string.ipnotNull;
			msg.what = -1;
			ActivitySettings.getHandler(settings).sendMessage(msg);
			return Boolean.FALSE;
		} else {
			settings.application.globalInfo.setWsAddress(intSerAdd);
			settings.application.globalInfo.setServiceDir(serviceDir);
			settings.application.globalInfo.setWsAddressRoot("http://"
					+ intSerAdd + "/" + serviceDir + "/services/Phone");
			WebServiceClient client = new WebServiceClient(
					settings.application);
			client.getZtDbList(settings);
		}
		return null;
	}

	/**
	 * Message 2 follows only the branch that stored the address and called getZtDbList. The
	 * empty-address path returns FALSE and has already sent its -1 message. The dialog is
	 * dismissed in both cases.
	 */
	@Override
	protected void onPostExecute(Object result) {
		// Without an address no list was fetched, so there is none to show.
		if (result == null)
			ActivitySettings.getHandler(settings).sendEmptyMessage(2);
		settings.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		settings.clearSettings(1);
		settings.showMyDialog(BaseActivity.WAIT_DIALOG, this);
	}
}
