/*
 * Reloads the history media list off the UI thread using the activity's search condition, then
 * refreshes the adapter. A wait dialog tied to this task is shown before the load and dismissed
 * after it.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;

import com.pribelix.qd.ui.taskinput.Activity_historyFile;

import java.util.ArrayList;

public class LoadHistoryTask extends AsyncTask
{
	final Activity_historyFile activity;
	private LoadHistoryTask(Activity_historyFile historyActivity)
	{
		activity = historyActivity;
	}

	public LoadHistoryTask(Activity_historyFile historyActivity, AccessMarker marker)
	{
		this(historyActivity);
	}

  @Override
  protected Object doInBackground(Object[] params)
  {
	Activity_historyFile.setMediaList(this.activity,Activity_historyFile.getMediaDao(this.activity).selectMediaDataList(Activity_historyFile.getSearchCondition(this.activity)));
  	// A null query result is replaced by an empty list, so the size read below cannot fail.
  	if (Activity_historyFile.getMediaList(this.activity) == null)
  		Activity_historyFile.setMediaList(this.activity, new ArrayList());
  	
  	// Loads from index 0 across the whole list.
  	activity.loadNextPageData(0, Activity_historyFile.getMediaList(this.activity).size());
  		
  	return null;
  }

  @Override
  protected void onPostExecute(Object result)
  {
	  if(Activity_historyFile.getAdapter(this.activity)!=null)
		  Activity_historyFile.getAdapter(this.activity).notifyDataSetChanged();

	  this.activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
  }

  @Override
  protected void onPreExecute()
  {
	  this.activity.showMyDialog(BaseActivity.WAIT_DIALOG, this);
  }
}
