/*
 * List adapter that shows Bluetooth devices for BlueToothESCActivity, each device a Map with
 * DeviceName and BDAddress keys. It keeps its own copy of the rows and also appends new devices to
 * the activity's device list, which serves as the duplicate check. Both addElement and setListData
 * clear the activity's selection before changing rows and then refresh the view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends BaseAdapter {
	final BlueToothESCActivity activity;
	/**
	 * The adapter's own rows; the constructor copies the given list's elements in, so later adds
	 * to or removals from that list do not reach the adapter.
	 */
	List devices = new ArrayList();

	public DeviceListAdapter(BlueToothESCActivity activity, List data) {
		this.activity = activity;
		devices.clear();
		devices.addAll(data);
	}

	public void addElement(Map device) {
		activity.selectedIndex = -1;
		activity.address = "";

		boolean flag = false;
		String deviceName = (String) device.get("DeviceName");
		String deviceMac = (String) device.get("BDAddress");
		// Duplicates are found by BDAddress in the activity's list, not in devices, and a device
		// whose address is already there is ignored.
		for (int i = 0; i < BlueToothESCActivity.getDeviceList(activity).size(); i++) {
			if (((String) ((Map) BlueToothESCActivity.getDeviceList(activity).get(i))
					.get("BDAddress")).equals(deviceMac)) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			BlueToothESCActivity.getDeviceList(activity).add(device);
			devices.add(device);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflator = activity.getLayoutInflater();
		View v = inflator.inflate(R.layout.list_item, null);
		TextView deviceName = (TextView) v.findViewById(R.id.device_name);
		TextView deviceMac = (TextView) v.findViewById(R.id.device_mac);
		String name = (String) ((Map) devices.get(position))
				.get("DeviceName");
		String mac = (String) ((Map) devices.get(position))
				.get("BDAddress");
		// A missing name or address is shown as empty text.
		if (mac == null)
			mac = "";
		if (name == null)
			name = "";
		deviceName.setText(name);
		deviceMac.setText(mac);
		return v;
	}

	public void setListData(List data) {
		activity.selectedIndex = -1;
		activity.address = "";
		devices.clear();
		devices.addAll(data);
		notifyDataSetChanged();
	}
}
