/*
 * Loads the stock checks that match a SearchCheckEntity off the UI thread and lists them in the
 * result layout of Activity_selectCheck. onPreExecute shows the wait dialog. doInBackground
 * queries StockRepository and stores the list on the activity. onPostExecute reads that stored
 * list back, rebuilds the result views and closes the dialog. Cancelling also closes the dialog.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;

import android.os.AsyncTask;

import com.pribelix.qd.datainfo.search_entiy.SearchCheckEntity;
import com.pribelix.qd.ui.tasksearch.Activity_selectCheck;

public class SelectCheckLoadTask extends AsyncTask<Object , Integer, Object>
    {
        final Activity_selectCheck activity;
        public SelectCheckLoadTask(Activity_selectCheck activity)
        {
            this.activity=activity;
        }
        @Override
        protected Object doInBackground(Object... input) {

            // The first execute argument must be a SearchCheckEntity; any other type throws
            // ClassCastException.
            SearchCheckEntity searchCheckEntity = (SearchCheckEntity)input[0];

            StockRepository stockRepository=new StockRepository(activity.application);
            Activity_selectCheck.setCheckResults(activity,stockRepository.getStockCheckEntities(searchCheckEntity));

            return Activity_selectCheck.getCheckResults(activity);
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
        }
        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);
            // An empty result shows a toast but still clears and rebuilds the layout, so rows from
            // an earlier search are removed.
            if (Activity_selectCheck.getCheckResults(activity).size()==0)
            {
                UiHelper.showToasShort(activity, R.string.toast_nocontent);
            }

            Activity_selectCheck.getResultLayout(activity).removeAllViews();
            PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(activity, Activity_selectCheck.getResultLayout(activity), Activity_selectCheck.getCheckResults(activity), R.layout.taskinput_listview3, false, null);
            activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showMyDialog(BaseActivity.WAIT_DIALOG);
        }

    }
