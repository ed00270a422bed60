/*
 * Confirm handler for deleting an order. It deletes the order at the stored position in the
 * activity's order list through DlyNdxOrderDao and reruns the search only when the delete returns
 * true.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.ui.tasksearch.Activity_selectOrder;

public final class DeleteOrderClickListener implements DialogInterface.OnClickListener {
	final Activity_selectOrder activity;
	final int position;

	public DeleteOrderClickListener(Activity_selectOrder order, int position) {
		this.activity = order;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (new DlyNdxOrderDao(activity.application)
				.deleteDlyndxOrder((DlyNdxOrderEntity) Activity_selectOrder.getOrderList(activity)
						.elementAt(this.position)))
			this.activity.searchOrder();

		// Both broadcasts are sent and the dialog is dismissed even when the delete fails.
		this.activity.sendBroadcast(new Intent(
				BroadcastRegistrar.taskInputAction));
		this.activity.sendBroadcast(new Intent(
				BroadcastRegistrar.taskSearchAction));

		dialog.dismiss();
	}
}
