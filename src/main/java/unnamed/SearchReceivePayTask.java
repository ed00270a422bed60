package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.R;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.pribelix.qd.ui.tasksearch.Activity_selectReceivePay;

import java.util.List;
import java.util.Vector;

/**
 * Loads one page of customers and suppliers with their receivable and payable totals, with the
 * wait dialog shown while it runs. The page is appended to the activity's results, so earlier
 * pages stay in the list; the load-more footer shows while there are rows.
 */
public class SearchReceivePayTask extends AsyncTask {

	final Activity_selectReceivePay activity;

	public SearchReceivePayTask(Activity_selectReceivePay activity_selectReceivePay) {
		super();
		this.activity = activity_selectReceivePay;
	}

	/**
	 * params are the code and the name typed or picked; the code is matched first, the name when
	 * the code is empty, and neither lists the top level.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		String code = StringUtil.toTrim((String) params[0]);
		String text = code.length() > 0 ? code : StringUtil.toTrim((String) params[1]);
		BtypeDao dao = new BtypeDao(activity.application);
		// 每页条数
		int limit = activity.application.configApi.getPagecount();
		Activity_selectReceivePay.setTotalCount(activity, dao.GetBtypeCount(text));
		return dao.GetBtypeEntityList(text, Activity_selectReceivePay.getPageIndex(activity) * limit,
				limit, null);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Vector results = Activity_selectReceivePay.getResults(activity);
		if (result != null) {
			results.addAll((List) result);
		}
		if (results.size() == 0) {
			UiHelper.showToasShort(activity, R.string.searchResultNull);
		}
		Activity_selectReceivePay.getResultAdapter(activity).setViewData(results);
		ListView list = Activity_selectReceivePay.getResultList(activity);
		View footer = Activity_selectReceivePay.getFooterView(activity);
		list.removeFooterView(footer);
		if (results.size() > 0) {
			list.addFooterView(footer, null, false);
		}
		GraphicUtils.setListViewHeightBasedOnChildren(list);
		// 消除上Dialog
		activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}

	@Override
	protected void onPreExecute() {
		// 显示等待Dialog
		activity.showMyDialog(BaseActivity.WAIT_DIALOG);
		super.onPreExecute();
	}
}
