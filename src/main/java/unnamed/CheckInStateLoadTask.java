/*
 * Loads the media records saved for the screen's current check-in id into the screen's media list
 * off the main thread. A wait dialog is shown from onPreExecute until onPostExecute dismisses it.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

/**
 * 载入本次签到已保存的多媒体数据
 */
public class CheckInStateLoadTask extends AsyncTask {
	final Activity_datainput activity;

	public CheckInStateLoadTask(Activity_datainput activity, AccessMarker marker) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Records are appended, so any already in the list stay ahead of them.
		Activity_datainput.getMediaList(activity).addAll(
				Activity_datainput.getMediaDao(activity).selectMediaDataList(
						Activity_datainput.getCheckInId(activity)));
		activity.loadNextPageData(0, Activity_datainput.getMediaList(activity).size());
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Message 2 makes the handler push the loaded list to the adapter.
		Activity_datainput.getHandler(activity).sendEmptyMessage(2);
		activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPreExecute() {
		activity.showMyDialog(BaseActivity.WAIT_DIALOG, this);
	}
}
