/*
 * Timer tick that ends Bluetooth discovery after enough runs.
 */
package unnamed;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import java.util.TimerTask;

public final class DiscoveryTimeoutTask extends TimerTask {

    final BlueToothESCActivity activity;

    public DiscoveryTimeoutTask( BlueToothESCActivity activity) {
        this.activity = activity;
    }

    @Override
	public void run() {
        // Each run below the limit adds one to the counter. On a run that finds the counter at 20
        // or more with a print task present, discovering is cleared, the counter is reset and the
        // timer is cancelled. Without a print task, the counter keeps rising.
        if (BlueToothESCActivity.getCounter(this.activity) >= 20 && BlueToothESCActivity.getPrintTask(this.activity) != null) {
            BlueToothESCActivity.getPrintTask(this.activity).discovering = false;
            BlueToothESCActivity.setCounter(this.activity, 0);
            BlueToothESCActivity.getTimer(this.activity).cancel();
        } else BlueToothESCActivity.incrementCounter(this.activity);
    }
}
