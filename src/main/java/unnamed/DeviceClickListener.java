/*
 * Handles a tap on a device list row. The row's BDAddress becomes the activity's address, the row
 * gets the pressed background, and selectedIndex moves to the tapped position.
 */
package unnamed;

import com.pribelix.qd.R;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import java.util.Map;

/**
 * 设备列表点击选中事件处理
 */
public final class DeviceClickListener implements AdapterView.OnItemClickListener {
	final BlueToothESCActivity activity;


	public DeviceClickListener(BlueToothESCActivity activity) {
		this.activity = activity;
	}

	/** @param position Listview索引位置*/
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		//所点击选项对应的设备地址
		this.activity.address = (String)(((Map) BlueToothESCActivity.getDeviceList(this.activity).get(position)).get("BDAddress"));
		v.setBackgroundResource(R.drawable.bg_list_row_pressed);

		// When selectedIndex is below zero there is no earlier row to reset, and tapping the row
		// that is already selected skips the reset so its highlight stays.
		if(this.activity.selectedIndex >= 0 && (position != this.activity.selectedIndex)){
			View previous = parent.getChildAt(this.activity.selectedIndex - parent.getFirstVisiblePosition());
			if(previous != null){
				previous.setBackgroundResource(R.drawable.list_selector);
			}
		}
		this.activity.selectedIndex = position;

	}
}
