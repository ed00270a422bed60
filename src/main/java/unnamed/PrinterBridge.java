package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The app's link to a Bluetooth receipt printer: one serial-port (RFCOMM) connection at a time.
 * OpenPrinter connects, SPPWrite sends raw bytes, SPPClose ends it; a failure leaves its reason in
 * errorMessage.
 */
public final class PrinterBridge {

	/** The serial port service's UUID. */
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static String errorMessage = "";

	private static BluetoothSocket socket;
	private static OutputStream output;

	private PrinterBridge() {
	}

	/** Connects to the printer with this Bluetooth address; false (and errorMessage) when it can't. */
	public static synchronized boolean OpenPrinter(String mac) {
		if (mac == null || mac.length() == 0) {
			errorMessage = "您没有选择打印机";
			return false;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
			errorMessage = "无法连接打印机 " + mac;
			return false;
		}
		try {
			adapter.cancelDiscovery();
			socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SERIAL_PORT);
			socket.connect();
			output = socket.getOutputStream();
			return true;
		} catch (IOException e) {
			errorMessage = "无法连接打印机 " + mac;
			SPPClose();
			return false;
		}
	}

	/** Sends the bytes to the open printer; false when none is open or the write fails. */
	public static synchronized boolean SPPWrite(byte[] data) {
		if (output == null) {
			errorMessage = "打印机未连接";
			return false;
		}
		try {
			output.write(data);
			return true;
		} catch (IOException e) {
			errorMessage = "打印失败";
			return false;
		}
	}

	public static synchronized void SPPClose() {
		try {
			if (output != null) {
				output.flush();
			}
		} catch (IOException e) {
			// the connection is gone either way
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			// the connection is gone either way
		}
		output = null;
		socket = null;
	}
}
