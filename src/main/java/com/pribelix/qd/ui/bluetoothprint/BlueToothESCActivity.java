/*
 * Lists the phone's paired Bluetooth devices in a ListView and sends byte sequences to a printer
 * through PrinterBridge. onCreate registers one receiver for device-found and discovery-finished
 * broadcasts and reads the order from the launching intent. It then has ListBluetoothDevice build
 * the list and its adapter; initBlueToothList fills it at once if Bluetooth is on, or later from
 * onActivityResult after the enable request. Each print method opens the connection for the given
 * address, writes its chunks in order and closes it. The static accessors at the end give listener
 * and task classes in another package access to the private list, adapter, order, counter, timer
 * and search task.
 */
package com.pribelix.qd.ui.bluetoothprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

import unnamed.BluetoothScanReceiver;
import unnamed.DeviceClickListener;
import unnamed.DiscoveryTimeoutTask;
import unnamed.DeviceClickHandler;
import unnamed.PrinterBridge;
import unnamed.ExitClickListener;
import unnamed.PrintStartClickListener;
import unnamed.Print1ClickListener;
import unnamed.Print2ClickListener;
import unnamed.Print3ClickListener;
import unnamed.SearchClickListener;
import unnamed.Print4ClickListener;
import unnamed.Print5ClickListener;
import unnamed.Print6ClickListener;
import unnamed.DeviceListAdapter;
import unnamed.BluetoothSearchTask;

public class BlueToothESCActivity extends BaseActivity{
	/**
	 * Raw list of maps, each with "DeviceName" and "BDAddress" keys. A new instance is created on
	 * each ListBluetoothDevice call, and the same object is handed to the adapter and returned by
	 * getDeviceList.
	 */
	private List deviceList;
	private BluetoothSearchTask printTask;
	private ListView deviceListView;
	private DeviceListAdapter deviceAdapter;
	/**
	 * Static, so it is shared by every instance of this activity. It is null when the device has
	 * no Bluetooth adapter, and it is reassigned by both ListBluetoothDevice and
	 * startHomeActivity.
	 */
	public static BluetoothAdapter adapter;
	/**
	 * Starts at -1, which is outside the range of valid list positions.
	 */
	public int selectedIndex = -1;
	public String address;
	
	/**
	 * Assigned twice in onCreate; the intent extra replaces the first value. If the extra is
	 * absent, this becomes null, and Print_sellOrder dereferences it without a check.
	 */
	private DlyndxEntity orderEntity;

	/**
	 * Created as a daemon timer. startTimer replaces it with a new Timer, so getTimer returns
	 * whichever instance was created last.
	 */
	private Timer timer = new Timer(true);
	/**
	 * Changed only through the static setCounter and incrementCounter helpers below.
	 */
	private int counter = 0;

	/**
	 * Built with this activity so it can call back into it. onCreate registers it under two
	 * separate filters, and onDestroy unregisters it.
	 */
	private final BroadcastReceiver receiver = new BluetoothScanReceiver(this);

	/**
	 * Returns true only when an adapter exists and is already enabled. It always rebuilds the
	 * list, the adapter and the ListView binding first, so rows from any earlier call are dropped.
	 */
	public boolean ListBluetoothDevice() {
		boolean boolBlueState = true;

		// 定义适配器列表和其他用于初始化显示的变量
		deviceList = new ArrayList();
		deviceListView = (ListView) findViewById(R.id.blueToothNameList);
		deviceAdapter = new DeviceListAdapter(this, deviceList);
		deviceListView.setAdapter(deviceAdapter);

		// Stored in the static field, which initBlueToothList later checks again.
		adapter = BluetoothAdapter.getDefaultAdapter(); // 获取默认适配器
		if (adapter == null) {
			Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
			boolBlueState = false;
		} else {
			if (!adapter.isEnabled()) {// 判断适配器是否被启用
				// 打开蓝牙
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Asks the user to turn Bluetooth on, using request code 2. The method returns
				// false so onCreate skips filling the list; that work happens in onActivityResult
				// once the request returns.
				startActivityForResult(enableIntent, 2);
				boolBlueState = false;
			}
		}
		return boolBlueState;
	}

	/**
	 * Does not check the request code or the result. initBlueToothList returns early if the
	 * adapter is still off, for example when the user declined, so the list stays empty in that
	 * case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initBlueToothList();
	}

	/**
	 * Sends a fixed form layout. If opening fails, only a toast with PrinterBridge.errorMessage is
	 * shown, and no close is attempted because nothing was opened.
	 */
	public void Print1(String address) {
		if (!PrinterBridge.OpenPrinter(address))
			Toast.makeText(this, PrinterBridge.errorMessage, Toast.LENGTH_LONG).show();
		else {
			try {
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(String.format("", "").getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(String.format("").getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				// The %-12s and %-14s specifiers left-justify their arguments and pad them to at
				// least 12 and 14 characters, which keeps the box columns aligned. A longer value
				// widens its cell instead of being cut.
				PrinterBridge.SPPWrite(String.format("\u2503发站\u2503%-12s\u2503到站\u2503%-14s\u2503\n", "", "").getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				// String.format ignores arguments beyond those the format string consumes, so the
				// three numbers are passed through without error.
				PrinterBridge.SPPWrite(String.format("", 1, 222, 55555555).getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(String.format("\u2503收件人\u2503%-28s\u2503\n", "").getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(String.format("", "", "").getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(String.format("", "").getBytes(""));
				PrinterBridge.SPPWrite("\n\n\n\n".getBytes(""));

			} catch (UnsupportedEncodingException e) {
				// getBytes(String) throws UnsupportedEncodingException for an unknown charset
				// name. In that case the remaining writes in the try block are skipped, and the
				// stack trace is printed.
				e.printStackTrace();
			}
			// Sits outside the try block, so the connection is closed even after an encoding
			// failure.
			PrinterBridge.SPPClose();
		}
	}

	/**
	 * Same open, write, close pattern as Print1, with fixed text lines that each end in their own
	 * newline.
	 */
	public void Print2(String address) {
		if (!PrinterBridge.OpenPrinter(address))
			Toast.makeText(this, PrinterBridge.errorMessage, Toast.LENGTH_LONG).show();
		else {
			try {
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(String.format("\n").getBytes(""));
				// A run of 33 digits, so the printout shows how many characters fit on one line
				// before wrapping.
				PrinterBridge.SPPWrite(String.format("012345678901234567890123456789012\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("地址:示例市示例路1-1-1号____\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("违章时间:2001年11月22日09时24分\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("处罚地点:辽宁省大连市沙河口玉山\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("违章事实:酒后驾车无证驾驶闯红灯\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				// The sentence is split across consecutive writes, each ending in a newline, so
				// the printer never wraps it on its own.
				PrinterBridge.SPPWrite(String.format("根据《中华人民共和国道路交通管理\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("条例》12条23款，《中华人民共和国\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("    如你（单位）不服本处罚决定，\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("可在收到决定书之日起二个月内向上\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("一级公安交通管理机关申请复议或依\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("法向人民法院起诉。\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite(String.format("\n\n\n\n").getBytes(""));

			} catch (UnsupportedEncodingException e) {

			}
			PrinterBridge.SPPClose();

		}
	}

	/**
	 * A long sample job: numbered label lines are printed as text, each followed by writes and
	 * sample lines, so the effect of each section can be compared on paper.
	 */
	public void Print3(String address) {
		if (!PrinterBridge.OpenPrinter(address))
			Toast.makeText(this, PrinterBridge.errorMessage, Toast.LENGTH_LONG).show();
		else {
			try {
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("*****华丽的分割线*****\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite("(1、标题，居中，3倍大小，下划线，粗体)\n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("(2、条码：左对齐）\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));

				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});

				// The same sample line is repeated in several later sections, which makes the
				// output under each preceding write easy to compare.
				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));

				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("以下是校长高震东在国内的讲演：\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("（6、默认行间距）\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));

				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("（8、0行间距）\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("（12、还原默认字符大小，二维条码PDF417）\n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));

				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("第九个应该没有".getBytes(""));

				PrinterBridge.SPPWrite("\n".getBytes(""));

				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));

				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("（20、粗体，下划线，2倍大小）\n".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));

				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。2、0123456789-ABCD-9876543210芝柯无敌。3、0123456789-ABCD-9876543210芝柯无敌。4、0123456789-ABCD-9876543210芝柯无敌。\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。 \n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。 \n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("1、0123456789-ABCD-9876543210芝柯无敌。 \n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("\n".getBytes(""));

				// Fifty-five consecutive writes with no text between them, followed by blank
				// lines.
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				// Newline, space, newline feeds blank lines so the printed text moves clear of the
				// print head.
				PrinterBridge.SPPWrite("\n \n".getBytes(""));

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite("\n \n".getBytes(""));
				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite("\n \n".getBytes(""));

			} catch (UnsupportedEncodingException e) {
			}
			PrinterBridge.SPPClose();
		}
	}

	/**
	 * Opens, sends a single write and closes. There is no try block because no charset conversion
	 * happens here.
	 */
	public void Print4(String address) {
		if (!PrinterBridge.OpenPrinter(address))
			Toast.makeText(this, PrinterBridge.errorMessage, Toast.LENGTH_LONG).show();
		else {
			PrinterBridge.SPPWrite(new byte[] {});
			PrinterBridge.SPPClose();
		}
	}

	/**
	 * Thread.sleep blocks whichever thread calls this method for one second after the write and
	 * before closing. An interrupt ends the wait early, and the close still runs.
	 */
	public void Print5(String address) {
		if (!PrinterBridge.OpenPrinter(address))
			Toast.makeText(this, PrinterBridge.errorMessage, Toast.LENGTH_LONG).show();
		else {
			PrinterBridge.SPPWrite(new byte[] {});
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			PrinterBridge.SPPClose();
		}
	}

	/**
	 * Same shape as Print5: one write, a one-second wait on the calling thread, then close.
	 */
	public void Print6(String address) {
		if (!PrinterBridge.OpenPrinter(address))
			Toast.makeText(this, PrinterBridge.errorMessage, Toast.LENGTH_LONG).show();
		else {
			PrinterBridge.SPPWrite(new byte[] {});
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			PrinterBridge.SPPClose();
		}
	}

	/**
	 * Prints the current order: header fields from orderEntity, one block per detail line, then
	 * totals. orderEntity and its details vector must be non-null, or a NullPointerException
	 * escapes, since only UnsupportedEncodingException is caught.
	 */
	public void Print_sellOrder(String address) {
		if (!PrinterBridge.OpenPrinter(address))
			Toast.makeText(this, PrinterBridge.errorMessage, Toast.LENGTH_LONG).show();
		else {
			try {
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite("".getBytes(""));
				PrinterBridge.SPPWrite(new byte[] {});
				PrinterBridge.SPPWrite(new byte[] {});

				PrinterBridge.SPPWrite(String.format("", orderEntity.getDate()).getBytes(""));
				PrinterBridge.SPPWrite(String.format("", orderEntity.getNumber()).getBytes(""));
				PrinterBridge.SPPWrite(String.format("", orderEntity.getEfullname()).getBytes(""));
				PrinterBridge.SPPWrite(String.format("", orderEntity.getDfullname()).getBytes(""));

				PrinterBridge.SPPWrite(String.format("", orderEntity.getKfullname()).getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));

				// The size is read once before the loop. An empty vector prints no item blocks,
				// and every element must be a BakDlyEntity, or the cast throws ClassCastException.
				Vector seVector = orderEntity.getDetails();
				int length = seVector.size();
				for (int i = 0; i < length; i++) {
					BakDlyEntity dly = (BakDlyEntity) seVector.elementAt(i);
					PrinterBridge.SPPWrite(String.format("%s\n", dly.getPfullname()).getBytes(""));
					PrinterBridge.SPPWrite(String.format("").getBytes(""));
					
					// The four values are joined with fixed ten-space gaps rather than padded
					// fields, so later columns shift whenever an earlier value changes width.
					// Because the joined text is passed as the argument to "%s", any % inside it
					// is printed literally.
					PrinterBridge.SPPWrite(String.format("%s", dly.getQty()+dly.getUnit1()+"          "+dly.getPrice()+"          "+dly.getBeforeDiscountTotal()+"\n").getBytes(""));


				}

				PrinterBridge.SPPWrite(String.format("").getBytes(""));

				PrinterBridge.SPPWrite(String.format("" + orderEntity.getTotal() + "\n").getBytes(""));

				PrinterBridge.SPPWrite(String.format("%s", "" + orderEntity.getAfullname() + "\n").getBytes(""));

				PrinterBridge.SPPWrite(String.format("" + orderEntity.getaTotal() + "\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("" + orderEntity.getChangeTotal() + "\n").getBytes(""));

				PrinterBridge.SPPWrite(String.format("\n").getBytes(""));
				PrinterBridge.SPPWrite(String.format("").getBytes(""));
				PrinterBridge.SPPWrite("\n\n\n\n".getBytes(""));
			} catch (UnsupportedEncodingException e) {

			}
			// Closes after the try block, so it runs whether or not the writes finished.
			PrinterBridge.SPPClose();
		}

	}

	/**
	 * Setup order matters: the layout must be set before any findViewById call, and the receiver
	 * is registered before any discovery can start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printproc_bluetooth);

		orderEntity = new DlyndxEntity((MyApplication)getApplication());
	
		// 1> 开始监听发现设备的广播
		{
			// The same receiver is registered twice, once per action, so both the found and the
			// finished broadcasts reach one object.
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			registerReceiver(receiver, filter); // 注册广播接收器，当有设备被发现时，触发接收动作
		}
		{
			IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			registerReceiver(receiver, filter); // 注册广播接收器，当有设备被扫描完毕时，触发接收动作
		}

		Button exitButton = (Button) findViewById(R.id.BluetoothPrintExit);
		exitButton.setOnClickListener(new ExitClickListener(this));

		Button startButton = (Button) findViewById(R.id.BluetoothPrintStart);
		startButton.setOnClickListener(new PrintStartClickListener(this));

		Intent intent = getIntent();
		// getSerializableExtra returns null when the "DlyndxEntity" extra is missing, which leaves
		// orderEntity null for Print_sellOrder.
		orderEntity = (DlyndxEntity) intent.getSerializableExtra("DlyndxEntity");
		// 初始化蓝牙连接列表
		if (ListBluetoothDevice())
			initBlueToothList();

		// 打印
		Button btnprint1 = (Button) this.findViewById(R.id.bt_print1);
		// Each button's listener receives this activity and calls back into it. Setting a second
		// listener on the same view replaces the first, as happens to startButton below.
		btnprint1.setOnClickListener(new Print1ClickListener(this));

		Button btnprint2 = (Button) this.findViewById(R.id.bt_print2);
		btnprint2.setOnClickListener(new Print2ClickListener(this));

		Button btnprint3 = (Button) this.findViewById(R.id.bt_print3);
		btnprint3.setOnClickListener(new Print3ClickListener(this));

		// 搜索
		startButton.setOnClickListener(new SearchClickListener(this));

		// 初始化
		Button btnprint4 = (Button) this.findViewById(R.id.bt_init);
		btnprint4.setOnClickListener(new Print4ClickListener(this));

		// 换纸
		Button btnprint5 = (Button) this.findViewById(R.id.bt_home);
		btnprint5.setOnClickListener(new Print5ClickListener(this));

		// 切纸
		Button btnprint6 = (Button) this.findViewById(R.id.bt_cut);
		btnprint6.setOnClickListener(new Print6ClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_printbluetooth, menu);
		return true;
	}

	/**
	 * The first run is one second after scheduling, then once every second. Each call creates a
	 * fresh Timer and replaces the field.
	 */
	public void startTimer() {
		timer = new Timer();
		DiscoveryTimeoutTask task = new DiscoveryTimeoutTask(this);
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * 刷新蓝牙设备列表
	 */
	public void refreshBluetoothDevice() {
		// 设备名称单项点击事件
		deviceListView.setOnItemClickListener(new DeviceClickHandler(this));
	}

	/**
	 * 列出绑定的设备
	 */
	public void initBlueToothList() {
		// Returns without changes when there is no adapter or Bluetooth is off, which covers a
		// user declining the enable request.
		if (adapter == null || !adapter.isEnabled())
			return;
		// 获取己绑定设备
		Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
		
		// Entries are appended to the existing list, not swapped in. Calling this twice without
		// ListBluetoothDevice in between lists each bonded device twice.
		for (BluetoothDevice blueDevice : pairedDevices) {
			Map map = new HashMap();
			map.put("DeviceName", blueDevice.getName());
			map.put("BDAddress", blueDevice.getAddress());
			deviceList.add(map);
		}
		// 改变adapter数据，刷新显示
		deviceAdapter.setListData(deviceList);
		// This listener replaces any set by refreshBluetoothDevice; whichever of the two methods
		// ran last decides how row clicks are handled.
		deviceListView.setOnItemClickListener(new DeviceClickListener(this));
	}

	/**
	 * Restarts discovery: a scan already in progress is cancelled first, then a new one begins.
	 * Found devices and the end of the scan arrive through the receiver registered in onCreate.
	 */
	private void startHomeActivity() {
		adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		adapter.startDiscovery();
	}

	@Override
	public void initView() {

	}

	/**
	 * Finishes the activity; onDestroy then unregisters the receiver.
	 */
	@Override
	public void exit() {
		finish();

	}

	/**
	 * Returns true only for the search item, so other items fall through to default handling. Each
	 * selection creates a new BluetoothSearchTask and replaces the reference that getPrintTask
	 * returns.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean serachResultFlag = true;

		switch (item.getItemId()) {
		case R.id.bluetooth_print_search:
			printTask = new BluetoothSearchTask(this);
			printTask.execute();
			break;
		default:
			serachResultFlag = false;
		}

		return serachResultFlag;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
		// The catch keeps destruction from failing in that case.
		try {
			this.unregisterReceiver(this.receiver); // 注销广播
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls exit, which finishes the activity. The event is still passed to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			exit();
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Sets the counter and returns the value just stored.
	 */
	public static int setCounter(BlueToothESCActivity act,int newCounter)
	{
		act.counter = newCounter;
		return act.counter;
	}

	/**
	 * Post-increment: with the counter at 3, this returns 3 and leaves the counter at 4.
	 */
	public static int incrementCounter(BlueToothESCActivity act)
	{
		return act.counter++;
	}
	public static DeviceListAdapter getDeviceAdapter(BlueToothESCActivity act)
	{
		return act.deviceAdapter;
	}
	public static List getDeviceList(BlueToothESCActivity act)
	{
		return act.deviceList;
	}
	public static DlyndxEntity getOrderEntity(BlueToothESCActivity act)
	{
		return act.orderEntity;
	}
	/**
	 * Static entry point to the private startHomeActivity, which restarts device discovery.
	 */
	public static void startDiscovery(BlueToothESCActivity act)
	{
		act.startHomeActivity();
	}
	public static BluetoothSearchTask getPrintTask(BlueToothESCActivity act)
	{
		return act.printTask;
	}
	public static int getCounter(BlueToothESCActivity act)
	{
		return act.counter;
	}
	public static Timer getTimer(BlueToothESCActivity act)
	{
			return act.timer;
	}

	/**
	 * Empty override; this activity loads its data in onCreate instead.
	 */
	@Override
	public void setData() {
		
	}
}
