/*
 * Handles the dialog buttons: positive calls exit() on the activity, neutral only dismisses the
 * dialog, and any other button, such as negative, does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;

public final class RejectGoodsDialogListener implements DialogInterface.OnClickListener
{
	final Activity_rejectgoods_input activity;
	
	public RejectGoodsDialogListener(Activity_rejectgoods_input activityRejectgoodsInput)
	{
		activity = activityRejectgoodsInput;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which)
	{
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                activity.exit();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
            default:
                break;
        }
	}
}
