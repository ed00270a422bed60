/*
 * Runs a draft search off the UI thread for Activity_selectDraft. onPreExecute shows the wait
 * dialog. doInBackground queries through DlyndxDao and stores the results on the activity.
 * onPostExecute rebuilds the result layout from those stored results and closes the dialog. The
 * wait dialog is also closed when the task is cancelled.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;
import android.os.AsyncTask;

import com.pribelix.qd.datainfo.search_entiy.SearchDraftEntity;
import com.pribelix.qd.ui.tasksearch.Activity_selectDraft;

public class DraftSearchTask extends AsyncTask {

    final Activity_selectDraft activity_selectDraft;

    public DraftSearchTask(Activity_selectDraft activity) {
        super();
        activity_selectDraft = activity;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        // The first execute argument must be a SearchDraftEntity, or this cast fails.
        SearchDraftEntity searchEntity = (SearchDraftEntity) params[0];
        DlyndxDao dlyndxDao = new DlyndxDao(activity_selectDraft.application);
        // The results are stored on the activity, so onPostExecute reads them back from there
        // rather than from its result argument.
        Activity_selectDraft.setDraftResults(activity_selectDraft, dlyndxDao.selectDlyNdxEntity(activity_selectDraft.application, searchEntity));
        return Activity_selectDraft.getDraftResults(activity_selectDraft);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Without this, a cancelled search would leave the wait dialog on screen.
        activity_selectDraft.dismissMyDialog(BaseActivity.WAIT_DIALOG);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An empty result shows a "no results" toast, but the layout is still cleared below.
        if (Activity_selectDraft.getDraftResults(activity_selectDraft).size() == 0) {
            UiHelper.showToasShort(activity_selectDraft, R.string.searchResultNull);
        }
        // Old rows are removed first, so a new search replaces the previous results instead of
        // adding to them.
        Activity_selectDraft.getResultLayout(activity_selectDraft).removeAllViews();
        PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(activity_selectDraft, Activity_selectDraft.getResultLayout(activity_selectDraft), Activity_selectDraft.getDraftResults(activity_selectDraft), R.layout.taskinput_listview4, false, null);
        activity_selectDraft.dismissMyDialog(BaseActivity.WAIT_DIALOG);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity_selectDraft.showMyDialog(BaseActivity.WAIT_DIALOG);
    }
}
