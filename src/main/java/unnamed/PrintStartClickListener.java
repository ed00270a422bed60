/*
 * Starts a receipt print task for the chosen printer, with toast warnings when no device is listed
 * or none is selected.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

public final class PrintStartClickListener implements View.OnClickListener{
	final BlueToothESCActivity activity;
    public PrintStartClickListener(BlueToothESCActivity Activity)
    {
    	this.activity=Activity;
    }
	@Override
	public void onClick(View v) {
		// The device list must exist and be non-empty before the address is checked; an empty
		// address counts as none selected.
		if(BlueToothESCActivity.getDeviceAdapter(activity) != null && BlueToothESCActivity.getDeviceAdapter(activity).getCount() > 0){
			if(activity.address==null||activity.address.equals("")) {
				Toast.makeText(activity,"您没有选择打印机", Toast.LENGTH_SHORT).show();
			} else {
				PrintReceiptTask ptask = new PrintReceiptTask(this.activity);
				ptask.execute(activity.address);
			}
		} else
			Toast.makeText(activity,"请先连接蓝牙打印机（菜单->搜索）", Toast.LENGTH_SHORT).show();
	}
	
}
