/*
 * Click handler that calls exit on the check-in activity it was built with.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.taskinput.Activity_checkIn;

public final class CheckInExitClickListener implements View.OnClickListener{
	final Activity_checkIn activity;

	public CheckInExitClickListener(Activity_checkIn a) {
		this.activity=a;
	}
	
	@Override
	public void onClick(View v) {
		activity.exit();
		
	}
}
