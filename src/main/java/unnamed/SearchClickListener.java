/*
 * Click handler that starts a print receipt task with the activity's current address, without
 * checking that one is chosen.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

public final class SearchClickListener implements View.OnClickListener{
	final BlueToothESCActivity activity;
    public SearchClickListener(BlueToothESCActivity Activity)
    {
    	this.activity=Activity;
    }
	@Override
	public void onClick(View v) {
		PrintReceiptTask ptask = new PrintReceiptTask(this.activity);
		ptask.execute(activity.address);
	}
	
}
