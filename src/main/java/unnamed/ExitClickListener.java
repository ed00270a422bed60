/*
 * Click handler that calls exit on the Bluetooth printing activity it was built with.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

//蓝牙打印机
public final class ExitClickListener implements View.OnClickListener{
	final  BlueToothESCActivity activity;
    public ExitClickListener(BlueToothESCActivity Activity)
    {
    	this.activity=Activity;
    }
	@Override
	public void onClick(View v) {
		this.activity.exit();
	}
	
}
