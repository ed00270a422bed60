/*
 * Receives Bluetooth discovery broadcasts for the printer selection screen and fills its device
 * list. A broadcast is handled only while there is no print task or the print task's discovering
 * flag is set. Each found device that is not yet bonded is added to the list as a map. When
 * discovery finishes, the spinner and title are reset, an empty list clears the chosen address and
 * shows a toast, and any print task is cancelled.
 */
package unnamed;

import com.pribelix.qd.R;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import java.util.HashMap;
import java.util.Map;

public final class BluetoothScanReceiver extends BroadcastReceiver {

	final BlueToothESCActivity activity;

	public BluetoothScanReceiver( BlueToothESCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BlueToothESCActivity.getPrintTask(this.activity) == null
				|| BlueToothESCActivity.getPrintTask(this.activity).discovering==true ) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (d.getBondState() != BluetoothDevice.BOND_BONDED) {
					String deviceName = d.getName();
					String address = d.getAddress();
					// The BDAddress key is the entry that the device click listeners read back as
					// the selected address.
					Map map = new HashMap();
					map.put("DeviceName", deviceName);
					map.put("BDAddress", address);
					BlueToothESCActivity.getDeviceAdapter(this.activity).addElement(map);
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				this.activity.setProgressBarIndeterminateVisibility(false);
				this.activity.setTitle(R.string.select_device);
				if (BlueToothESCActivity.getDeviceAdapter(this.activity).getCount() == 0) {
					this.activity.address = null;
					String noDevices = this.activity.getResources().getText(R.string.none_found).toString();
					ToastHelper3 toast = ToastHelper3.getInstance(this.activity);
					toast.setText(noDevices);
					toast.show();
				} else {
					this.activity.refreshBluetoothDevice();
				}
				// The print task is cancelled whether or not any device was found.
				if (BlueToothESCActivity.getPrintTask(this.activity) != null)
					BlueToothESCActivity.getPrintTask(this.activity).cancel(true);
			}
		}
    }
}
