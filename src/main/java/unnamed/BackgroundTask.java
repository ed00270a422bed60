package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.pribelix.qd.R;
import com.pribelix.qd.config.StaticGlobalInfo;
import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

/**
 * Imports the downloaded base-data file into the base tables (TxtDbImporter), with a log row per
 * table, then records the sync time and its owner in the settings, so that the next sync asks only
 * for what changed and updates the rows instead of clearing the tables.
 */
public class BackgroundTask extends AsyncTask<Object, Object, Boolean> {
	final Activity_TaskProgress activity;
	private Object currentTable;

	public BackgroundTask(Activity_TaskProgress activity) {
		this.activity = activity;
	}

	/**
	 * Called by TxtDbImporter before each batch: {section total (text), rows so far (Integer), the
	 * table's message, null, table name}.
	 */
	public void setCount(Object[] values) {
		publishProgress(values);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		try {
			TxtDbImporter importer = new TxtDbImporter(activity.application, (String) params[0], this,
					activity.getResources().getStringArray(R.array.synmessage));
			importer.delete();
			importer.close();
			// header stays empty when the file is missing or unreadable
			return importer.header != null && importer.header.length() > 0;
		} catch (RuntimeException e) {
			Logger.e("BackgroundTask", e);
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (values[4] != currentTable) {
			currentTable = values[4];
			Activity_TaskProgress.addItem(activity);
		}
		int total = Integer.parseInt((String) values[0]);
		Activity_TaskProgress.showMessageWithProgress(activity, (String) values[2],
				((Integer) values[1]).intValue() * 100 / total);
	}

	@Override
	protected void onPostExecute(Boolean imported) {
		Activity_TaskProgress.addItem(activity);
		if (imported) {
			// what LoginTask2 (forced update for another user) and UpdateTask (changes since) read
			StaticGlobalInfo info = activity.application.globalInfo;
			info.setSystemUpdateDate(DateUtil.getDate("yyyy-MM-dd HH:mm"));
			info.setudateOwerID(activity.application.userInfo.getEtypeId());
			info.setIsForceUp(false);
			new ConfigLoader(activity.application).writeXml(0);
			Activity_TaskProgress.getLastSyncText(activity).setText(
					"最近一次下载基础数据是在:" + activity.application.globalInfo.getSystemUpdateDate());
			Activity_TaskProgress.showResourceMessageWithProgress(activity, R.string.progress_log_update_1, 100);
			activity.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
			activity.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
		} else {
			Activity_TaskProgress.showResourceMessageWithProgress(activity, R.string.progress_log_update_2, 100);
		}
		Activity_TaskProgress.getSyncButton(activity).setTag(null);
	}
}
