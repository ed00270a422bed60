/*
 * Handles taps on the task search menu. First it sends the sync broadcast instead of opening
 * anything when no data has been synced. Then it rejects items without permission, and finally it
 * opens the search screen or shows the message that matches the item's doc type.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.ui.home.Activity_tasksearch;
import com.pribelix.qd.ui.tasksearch.Activity_selectCheck;
import com.pribelix.qd.ui.tasksearch.Activity_selectDraft;
import com.pribelix.qd.ui.tasksearch.Activity_selectHangOrder;
import com.pribelix.qd.ui.tasksearch.Activity_selectOrder;
import com.pribelix.qd.ui.tasksearch.Activity_selectReceivePay;
import com.pribelix.qd.ui.tasksearch.Activity_selectStock;
import com.umeng.analytics.MobclickAgent;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_tasksearch activity;

	public SearchItemClickListener(Activity_tasksearch context) {
		activity = context;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 如果用户还没有同步过数据，发送同步数据广播
		String mUpdateDate = ((MyApplication) activity.getApplication()).globalInfo
				.getSystemUpdateDate();
		// equals is called on the update date, so it must not be null.
		if (mUpdateDate.equals("")) {
			activity.sendBroadcast(new Intent(
					BroadcastRegistrar.syncDataAction));
			return;
		}

		// The tapped position indexes the activity's item list, and the element is cast to
		// FunctionItem.
		FunctionItem fi = (FunctionItem) Activity_tasksearch.getItems(activity).get(position);

		// Items without the limit flag show a no-operation toast and open nothing.
		if (!fi.getHaslimit()) {
			DialogUtils.showToasShort(activity, R.string.nooperation);
			return;
		}

		// Doc types 9 to 15 each map to one screen or message, and any other type does nothing.
		// Every opened screen except stock logs an analytics event first.
		switch (fi.getDoc_type()) {
		case 9:
			MobclickAgent.onEvent(activity, "search_order");
			activity.startActivity(new Intent(activity,
					Activity_selectOrder.class));
			break;

		case 10:
			MobclickAgent.onEvent(activity, "search_draft");
			activity.startActivity(
					new Intent(activity, Activity_selectDraft.class));
			break;
		case 11:
			// For stock, a tagged row view counts as not allowed and shows the toast. Only an
			// untagged row opens the stock screen, and no analytics event is sent.
			if (view.getTag() != null)
				DialogUtils.showToasShort(activity, R.string.nooperation);
			else
				activity.startActivity(
						new Intent(activity, Activity_selectStock.class));
			break;
		case 12:
			MobclickAgent.onEvent(activity, "search_receivepay");
			activity.startActivity(
					new Intent(activity, Activity_selectReceivePay.class));
			break;
		case 13:
			MobclickAgent.onEvent(activity, "search_hangorder");
			activity.startActivity(
					new Intent(activity, Activity_selectHangOrder.class));
			break;
		case 14:
			// Type 14 shows a not-available message and opens no screen.
			DialogUtils.showToasShort(activity,R.string.shipping_feature_not_avalaible);
			break;
		case 15:
			activity.startActivity(
					new Intent(activity, Activity_selectCheck.class));
			break;
		}
	}
}
