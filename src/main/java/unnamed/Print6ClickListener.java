/*
 * Click handler that passes the activity's selected printer address to its Print6 method.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

public final class Print6ClickListener implements View.OnClickListener{
	
	final BlueToothESCActivity activity;
	public Print6ClickListener(BlueToothESCActivity Activity) {
		this.activity=Activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.Print6(activity.address);
		
	}
}
