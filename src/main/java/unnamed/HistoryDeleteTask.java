/*
 * Deletes one history media record in the background while a wait dialog is shown, then refreshes
 * the activity's list.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;

import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_historyFile;

/*************************************************
 * Description:删除历史文件记录的异步任务
 **************************************************/
public class HistoryDeleteTask extends AsyncTask {
	final Activity_historyFile activity;
	private int position = -1;

	HistoryDeleteTask(Activity_historyFile activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] must be an Integer index into the activity's media list. An out-of-range index
		// or a null list skips the delete.
		position = (Integer) params[0];
		if (position >= 0&&Activity_historyFile.getMediaList(activity) != null&&position < Activity_historyFile.getMediaList(activity)
				.size()) {
			MediaDataEntity entity = (MediaDataEntity) Activity_historyFile.getMediaList(activity).get(position);
			boolean delFlag2 = Activity_historyFile.getMediaDao(activity).deleteMediaData(entity);
			// The row leaves the in-memory list only after the database delete succeeds, which
			// keeps both in step.
			if (delFlag2) {
				Activity_historyFile.getMediaList(activity).remove(position);
				return delFlag2;
			}

		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null result means nothing was deleted, so the adapter is not refreshed. The dialog
		// closes either way.
		if (result != null) {
			Activity_historyFile.getAdapter(activity).notifyDataSetChanged();
		}
		activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPreExecute() {
		activity.showMyDialog(BaseActivity.WAIT_DIALOG, this);

	}
}
