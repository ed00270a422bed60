/*
 * Runs a Bluetooth device search while a wait dialog is shown. onPreExecute opens the dialog and
 * starts the activity's timer, doInBackground starts discovery and then waits, and onPostExecute
 * or onCancelled closes the dialog, cancels the timer and resets the counter.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.os.AsyncTask;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

/*************************************************
 * Description: 搜索蓝牙设备，搜索期间显示等待对话框
 **************************************************/
public class BluetoothSearchTask extends AsyncTask {
	final BlueToothESCActivity activity;
	/**
	 * Volatile so that a write from another thread is seen by the wait loop in doInBackground.
	 */
	volatile boolean discovering = true;

	public BluetoothSearchTask(BlueToothESCActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		BlueToothESCActivity.startDiscovery(activity);
		// Spins without sleeping until discovering is false or the task is cancelled.
		while (discovering && !isCancelled()) {
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Runs once the wait loop in doInBackground has seen the cancel. Stops any running
		// discovery and resets the dialog, the timer and the counter.
		if (BlueToothESCActivity.adapter.isDiscovering())
			BlueToothESCActivity.adapter.cancelDiscovery();
		discovering = false;
		this.activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
		BlueToothESCActivity.getTimer(activity).cancel();
		BlueToothESCActivity.setCounter(activity, 0);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Same cleanup as onCancelled, except that discovery is not stopped here.
		this.activity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
		BlueToothESCActivity.getTimer(activity).cancel();
		discovering = false;
		BlueToothESCActivity.setCounter(activity, 0);
	}

	@Override
	protected void onPreExecute() {

		this.activity.showMyDialog(BaseActivity.WAIT_DIALOG, this);
		super.onPreExecute();
		activity.startTimer();
	}
}
