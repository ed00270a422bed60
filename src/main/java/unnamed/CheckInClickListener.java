/*
 * Starts the check-in location task when a partner is chosen, otherwise shows a toast asking for
 * one.
 */
package unnamed;

import com.pribelix.qd.R;

import android.view.View;

import com.pribelix.qd.ui.taskinput.Activity_checkIn;

public final class CheckInClickListener implements View.OnClickListener{
	final Activity_checkIn activity;
	public CheckInClickListener(Activity_checkIn activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// A null or empty BtypeID counts as no partner; the new task is stored on the activity
		// before it is executed.
		if(!(Activity_checkIn.getCheckInEntity(activity).getBtypeID()==null || Activity_checkIn.getCheckInEntity(activity).getBtypeID().length()==0 )){
			Activity_checkIn.setTask(activity, new CheckInLocationTask(activity));
			Activity_checkIn.getTask(activity).execute();
		} else {
			DialogUtils.showToasShort(activity, R.string.activity_partner_pleaseselectpartnertoast);
		}
	}
	
}
