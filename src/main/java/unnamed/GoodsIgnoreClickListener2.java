/*
 * Dialog handler for the order detail screen. The positive button marks the goods row at the
 * stored position as ignored in the activity's adapter, then saves the activity's data.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;

public final class GoodsIgnoreClickListener2 implements
	DialogInterface.OnClickListener {
	final Activity_TaskInputOrderDetail activity;
	final int position;

	public GoodsIgnoreClickListener2(Activity_TaskInputOrderDetail order,
			int postion) {
		activity = order;
		this.position = postion;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The neutral button only dismisses; the negative button and any other value do nothing
		// here.
		switch (which) {
		case AlertDialog.BUTTON_POSITIVE:
			Activity_TaskInputOrderDetail.getAdapter(activity).setGoodsIgnore(
					position);
			activity.saveData();
			break;
		case AlertDialog.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
