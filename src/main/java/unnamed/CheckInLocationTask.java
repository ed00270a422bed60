/*
 * Background task that asks the check-in activity for a location and shows the wait dialog tied to
 * this task. It then blocks off the UI thread until the location listener reports a fix. Finally
 * it posts the outcome to the activity's handler and closes the dialog.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;
import android.os.Message;

import com.pribelix.qd.ui.taskinput.Activity_checkIn;

public class CheckInLocationTask extends AsyncTask<Object, Object, Object> {
	final Activity_checkIn activity;

	CheckInLocationTask(Activity_checkIn activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.getLocation(2000);
		activity.showMyDialog(BaseActivity.WAIT_DIALOG, this);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Busy-waits until a location fix is available.
		while(!activity.application.appHelper.locationListener.isLocal());
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = new Message();
		if (activity.application.appHelper.locationListener.isLocal()) {
			// Message code 2 marks a fix and 1 marks none.
			msg.what = 2;
		}else{
			msg.what = 1;
		}
		activity.getLocation(600000);
		Activity_checkIn.getHandler(activity).sendMessage(msg);
		activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}
}
