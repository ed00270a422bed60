/*
 * Searches orders in the background for the order selection screen. doInBackground queries with
 * the SearchOrderEntity passed as the first parameter and stores the list on the activity.
 * onPostExecute reads that stored list rather than its result argument, warns when it is empty and
 * rebuilds the result layout. The wait dialog is shown before the query and dismissed on
 * completion and on cancellation.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;
import android.os.AsyncTask;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.search_entiy.SearchOrderEntity;
import com.pribelix.qd.ui.tasksearch.Activity_selectOrder;

public class SelectOrderTask extends AsyncTask {
	final Activity_selectOrder activity;

	public SelectOrderTask(Activity_selectOrder selectOrder) {
		super();
		activity = selectOrder;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SearchOrderEntity searchEntity = (SearchOrderEntity) params[0];
		DlyNdxOrderDao dao = new DlyNdxOrderDao(activity.application);
		Activity_selectOrder.setOrderList(activity,
				dao.selectDlyNdxOrderEntity(
						(MyApplication) activity.getApplication(),
						searchEntity));
		return Activity_selectOrder.getOrderList(activity);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (Activity_selectOrder.getOrderList(activity).size() == 0) {
			UiHelper.showToasShort(activity, R.string.searchResultNull);
		}

		// Old rows are removed first so the new results replace them instead of stacking below
		// them.
		Activity_selectOrder.getListLayout(activity).removeAllViews();
		PtypeUiHelper.setUiValue_PtypeEntity2UI_SearchOrder(activity,
				Activity_selectOrder.getListLayout(activity),
				Activity_selectOrder.getOrderList(activity),
				R.layout.result_item_order, false, null);

		activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(BaseActivity.WAIT_DIALOG);
	}

}
