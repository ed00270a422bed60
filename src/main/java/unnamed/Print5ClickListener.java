/*
 * Click handler that passes the activity's selected printer address to its Print5 method.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

public final class Print5ClickListener implements View.OnClickListener{
	
	final BlueToothESCActivity activity;
    public Print5ClickListener(BlueToothESCActivity Activity)
    {
    	this.activity=Activity;
    }
	@Override
	public void onClick(View v) {
		activity.Print5(activity.address);
	}
	
}
