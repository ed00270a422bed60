/*
 * Opens the document entry screen that matches a tapped function tile on the task input screen. A
 * non-empty system update date is required first; otherwise the tap only broadcasts the sync-data
 * action. A tile without permission shows a toast. Each known doc type starts its own activity,
 * and types 0 to 5 also log an analytics event.
 */
package unnamed;

import com.pribelix.qd.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.ui.home.Activity_taskInput;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;
import com.pribelix.qd.ui.taskinput.Activity_checkIn;
import com.pribelix.qd.ui.taskinput.Activity_payDoc;
import com.pribelix.qd.ui.taskinput.Activity_receiptDoc;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;
import com.umeng.analytics.MobclickAgent;

public final class TaskInputItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_taskInput activity;
	
	public TaskInputItemClickListener(Activity_taskInput activity_taskInput) {
		this.activity = activity_taskInput;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With an empty update date, the else branch broadcasts the sync action instead of opening
		// any form.
		if (!activity.application.globalInfo.getSystemUpdateDate().equals("")) {
			Intent intent = null;
			// The tapped position indexes the activity's item list directly, so that list must
			// match the adapter order.
			FunctionItem item = (FunctionItem) Activity_taskInput.getItems(activity).get(position);

			// Items whose getHaslimit is false stop here with the nolimit toast, before any
			// analytics event or screen.
			if(!item.getHaslimit())
			{
				DialogUtils.showToasShort(activity, R.string.nolimit);
				return;
			}
			// 按单据类型打开对应界面
			switch (item.getDoc_type()) {
				case 0:
					MobclickAgent.onEvent(activity, "taskinput_inputorder");
					intent = new Intent(activity,
							Activity_TaskInputOrderDetail.class);
					activity.startActivity(intent);
					break;
				case 1:
					MobclickAgent.onEvent(activity, "taskinput_input");
					intent = new Intent(activity, Activity_TaskInputDetail.class);
					activity.startActivity(intent);
					break;
				case 2:
					MobclickAgent.onEvent(activity, "taskinput_sellorder");
					intent = new Intent(activity,
							Activity_sellOrderDetail.class);
					activity.startActivity(intent);
					break;
				case 3:
					MobclickAgent.onEvent(activity, "taskinput_sell");
					intent = new Intent(activity, Activity_sellDetail.class);
					activity.startActivity(intent);
					break;
				case 4://销售退货
					MobclickAgent.onEvent(activity, "taskinput_rejectgoods_sell");
					intent = new Intent(activity, Activity_rejectgoods_sell.class);
					activity.startActivity(intent);
					break;
				case 5://采购退货
					MobclickAgent.onEvent(activity, "taskinput_rejectgoods_sinput");
					intent = new Intent(activity, Activity_rejectgoods_input.class);
					activity.startActivity(intent);
					break;
				case 6://收款
					intent = new Intent(activity, Activity_receiptDoc.class);
					activity.startActivity(intent);
					break;
				case 7://付款
					intent = new Intent(activity, Activity_payDoc.class);
					activity.startActivity(intent);
					break;
				case 8:
					DialogUtils.showToasShort(activity, R.string.morewait);
					break;
				case 15:
					intent = new Intent(activity, Activity_checkIn.class);
					intent.putExtra("MobileCheckInEntity", Activity_taskInput.getCheckIn(activity));
					activity.startActivity(intent);
					break;
				default:
					break;
			}
		} else {
			Intent intent = new Intent(BroadcastRegistrar.syncDataAction);
			activity.sendBroadcast(intent);
		}
	}

}
