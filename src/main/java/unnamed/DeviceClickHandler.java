/*
 * Marks a tapped Bluetooth device row as the selected printer: it stores the row's address,
 * highlights the row, and resets the previously selected row's background when that row is on
 * screen.
 */
package unnamed;

import com.pribelix.qd.R;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import java.util.Map;

public final class DeviceClickHandler implements AdapterView.OnItemClickListener {
	final BlueToothESCActivity activity;


	public DeviceClickHandler(BlueToothESCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		this.activity.address = (String) (((Map) BlueToothESCActivity.getDeviceList(this.activity).get(position)).get("BDAddress"));
		v.setBackgroundResource(R.drawable.bg_list_row_pressed);

		if(this.activity.selectedIndex >= 0 && (position != this.activity.selectedIndex)){
			// Child views are counted from the first visible row, so a selectedIndex of 7 with a
			// first visible position of 5 gives child 2; a null result means that row is scrolled
			// off screen.
			View previous = parent.getChildAt(this.activity.selectedIndex - parent.getFirstVisiblePosition());
			if(previous != null){
				previous.setBackgroundResource(R.drawable.list_selector);
			}
		}
		this.activity.selectedIndex = position;

	}
}
