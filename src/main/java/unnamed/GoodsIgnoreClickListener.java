/*
 * Answers the ignore-goods dialog: the positive button flags the row at position through the
 * activity's goods adapter and saves; the neutral button only dismisses; any other button does
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;

public final class GoodsIgnoreClickListener implements android.content.DialogInterface.OnClickListener {
	final Activity_rejectgoods_input activity;
	final int position;

	public GoodsIgnoreClickListener(Activity_rejectgoods_input activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			// The flag is set before saveData so the save sees the updated row.
			Activity_rejectgoods_input.getGoodsAdapter(activity).setGoodsIgnore(position);
			activity.saveData();
			break;

		default:
			break;
		}

	}
}
