/*
 * Drives the print screen through Robolectric's Bluetooth shadows, with the adapter on and one
 * bonded printer, as set up again by setUp before each test. Each test opens the screen with a
 * document from sale(), picks a row of its device list, clicks a button, then checks the toast
 * shown or the bytes the printer's socket got. printed() captures those bytes by giving the shadow
 * socket a piped output stream before printing, and reads them only once the finished toast is up.
 * Waits go through FormDriver.await, since the search and the print finish after the click
 * returns.
 */
package com.pribelix.qd.ui.bluetoothprint;

import static com.pribelix.qd.testing.FormDriver.await;
import static com.pribelix.qd.testing.FormDriver.idleAWhile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.testing.Fixture;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;


/**
 * Printing a document on a Bluetooth receipt printer: the host's Bluetooth, a paired printer, and
 * the bytes its serial-port socket receives.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {
	/**
	 * MAC of the only bonded device; pickPrinter takes row 0, so after a pick screen.address
	 * equals it, and the connect-failure toast ends with it.
	 */
	private static final String PRINTER = "00:11:22:33:44:55";
	/**
	 * The standard Serial Port Profile UUID; the tests treat the socket the shadow device returns
	 * for it as the one the screen connects through.
	 */
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private MyApplication app;
	private BluetoothAdapter adapter;
	private BluetoothDevice printer;

	@Before
	public void setUp() {
		// The app from Fixture, already synced and logged in, so the print screen opens with no
		// sync prompt.
		app = Fixture.syncedAndLoggedIn();
		// Both runtime Bluetooth permissions are granted, so the screen's adapter and device calls
		// pass their permission checks.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		adapter = BluetoothAdapter.getDefaultAdapter();
		printer = adapter.getRemoteDevice(PRINTER);
		// The name the device list shows; the first test reads it back from row 0.
		shadowOf(printer).setName("票据打印机");
		// Exactly one bonded device, so the list has one row until a search adds more.
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(printer)));
		// Enabled last, so opening the screen needs no enable request; the first test turns it off
		// again to get that request.
		shadowOf(adapter).setEnabled(true);
	}

	@Test
	public void withBluetoothOffItAsksToTurnItOnThenListsThePairedPrinterToPick() {
		shadowOf(adapter).setEnabled(false);
		BlueToothESCActivity screen = open(sale());

		// The screen asks through startActivityForResult; the adapter is switched on before the
		// result goes back, because the screen lists bonded devices only once Bluetooth is on.
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
		shadowOf(adapter).setEnabled(true);
		shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);

		ListView devices = (ListView) screen.findViewById(R.id.blueToothNameList);
		// Without a layout pass the ListView has no child views; populateItems creates them, so
		// getChildAt and getChildCount work.
		shadowOf(devices).populateItems();
		assertEquals(1, devices.getChildCount());
		assertEquals("票据打印机", text(devices, 0, R.id.device_name));
		assertEquals(PRINTER, text(devices, 0, R.id.device_mac));
		devices.performItemClick(devices.getChildAt(0), 0, 0);
		assertEquals(PRINTER, screen.address);
	}

	@Test
	public void theSearchAddsTheDevicesFoundOrSaysNoneWasFound() throws Exception {
		BlueToothESCActivity screen = open(sale());
		shadowOf(screen).clickMenuItem(R.id.bluetooth_print_search);
		// The menu click starts discovery; await polls for it before the broadcasts are sent, as
		// the screen's receiver only then expects them.
		await(() -> adapter.isDiscovering());
		assertTrue(adapter.isDiscovering());
		BluetoothDevice found = adapter.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(found).setName("新打印机");
		// Sent as the system sends a found device; the screen appends it after the bonded printer,
		// which is why it is row 1 and the count is 2.
		screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		idleAWhile();

		assertEquals(screen.getString(R.string.select_device), screen.getTitle().toString());
		ListView devices = (ListView) screen.findViewById(R.id.blueToothNameList);
		shadowOf(devices).populateItems();
		assertEquals(2, devices.getChildCount());
		assertEquals("新打印机", text(devices, 1, R.id.device_name));
		devices.performItemClick(devices.getChildAt(1), 1, 1);
		assertEquals("00:11:22:33:44:66", screen.address);
		endSearch(screen);

		// With no bonded device and nothing found, the second search must end on the none_found
		// toast instead.
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>());
		screen = open(sale());
		shadowOf(screen).clickMenuItem(R.id.bluetooth_print_search);
		screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		idleAWhile();
		assertEquals(screen.getString(R.string.none_found), ShadowToast.getTextOfLatestToast());
		endSearch(screen);
	}

	/** The sale printed on the picked printer: the text after the reset command. */
	private String printed(DlyndxEntity sale) throws Exception {
		BlueToothESCActivity screen = open(sale);
		pickPrinter(screen);
		// A 64 KiB pipe buffer: nothing reads until the print is over, and a write into a full
		// pipe would block, so the whole receipt has to fit.
		PipedInputStream received = new PipedInputStream(1 << 16);
		shadowOf(printer.createRfcommSocketToServiceRecord(SERIAL_PORT)).setOutputStream(new PipedOutputStream(received));

		screen.findViewById(R.id.BluetoothPrintStart).performClick();

		waitForToast(screen.getString(R.string.printOver));
		// available() is the count of bytes buffered so far; one read takes all of them.
		byte[] bytes = new byte[received.available()];
		received.read(bytes);
		// 0x1B 0x40 is the ESC/POS initialise command (ESC @); the receipt text follows it.
		assertEquals(0x1B, bytes[0]);
		assertEquals(0x40, bytes[1]);
		// The text after the two command bytes, decoded with GBK, the charset the screen is
		// expected to encode the Chinese text in.
		return new String(bytes, 2, bytes.length - 2, "GBK");
	}

	@Test
	public void theReceiptOfTheDocumentGoesToThePrinterAsGbkText() throws Exception {
		String receipt = printed(sale());
		// Labels are padded with spaces to one column; the department set in sale() is not printed
		// in the header.
		assertTrue(receipt, receipt.startsWith("          销售单\n日期：2024-05-06\n编号：XS20240506001\n"
				+ "经手人：        张伟\n购买单位：      华联超市\n发货仓库：        总仓\n"));
		assertTrue(receipt, receipt.contains("康师傅红烧牛肉面\n数量          单价          金额\n2.0箱         60.0         120.0\n"));
		assertTrue(receipt, receipt.contains("农夫山泉矿泉水\n数量          单价          金额\n24.0瓶        1.5         36.0\n"));
		// Totals of the two rows: 2 × 60 = 120.0 plus 24 × 1.5 = 36.0 gives 156.0, of which 150.0
		// was paid in cash and 6.0 allowed as a discount.
		assertTrue(receipt, receipt.endsWith("金额合计：156.0\n收款账户：现金\n收款金额：150.0\n折    让：6.0\n\n感谢惠顾！\n\n\n\n"));
	}

	@Test
	public void aPercentSignInANameIsPrintedAsItIs() throws Exception {
		DlyndxEntity sale = sale();
		((BakDlyEntity) sale.getDetails().get(1)).setPfullname("100%橙汁");
		// The name has to reach the printer unchanged, percent sign included.
		assertTrue(printed(sale).contains("100%橙汁\n"));
	}

	@Test
	public void noPrinterPickedOrAFailedConnectionSaysWhy() throws Exception {
		BlueToothESCActivity screen = open(sale());
		// No row has been picked yet, so print only shows the reason.
		screen.findViewById(R.id.BluetoothPrintStart).performClick();
		waitForToast("您没有选择打印机");

		pickPrinter(screen);
		// the printer does not answer
		printer.createRfcommSocketToServiceRecord(SERIAL_PORT).close();
		// The socket was closed before the click, so the screen's connect fails.
		screen.findViewById(R.id.BluetoothPrintStart).performClick();
		waitForToast("无法连接打印机 " + PRINTER);
	}

	@Test
	public void theTestPageAndCommandButtonsSendTheirEmptiedBytesAndClose() throws Exception {
		BlueToothESCActivity screen = open(sale());
		pickPrinter(screen);
		// Six buttons, each sent through the same checks on its own socket.
		for (int button : new int[] { R.id.bt_print1, R.id.bt_print2, R.id.bt_print3, R.id.bt_init, R.id.bt_home,
				R.id.bt_cut }) {
			// Clears the shadow devices' shared state, so the socket checked below is the one this
			// button used.
			ShadowBluetoothDevice.reset();
			screen.findViewById(button).performClick();

			BluetoothSocket used = printer.createRfcommSocketToServiceRecord(SERIAL_PORT);
			// Nothing is left unread in the socket's output sink.
			assertEquals(0, shadowOf(used).getOutputStreamSink().available());
			try {
				// Connecting a closed socket throws IOException; a connect that succeeds means the
				// button left the socket open.
				used.connect();
				throw new AssertionError("the button did not open and close the printer");
			} catch (IOException closed) {
				// opened and closed by the button
			}
		}
		// None of the buttons showed a toast.
		assertNull(ShadowToast.getLatestToast());
	}

	/** A saved sale of the demo data: two goods rows, partly paid in cash. */
	private DlyndxEntity sale() {
		// Built in memory, not read from the database; the screen gets it through the intent
		// extra.
		DlyndxEntity sale = new DlyndxEntity(app);
		sale.setDate("2024-05-06");
		sale.setNumber("XS20240506001");
		sale.setEfullname("张伟");
		sale.setBfullname("华联超市");
		sale.setDfullname("销售部");
		sale.setKfullname("总仓");
		sale.setAfullname("现金");
		sale.getDetails().add(row("康师傅红烧牛肉面", "箱", 2, 60));
		sale.getDetails().add(row("农夫山泉矿泉水", "瓶", 24, 1.5));
		// The discount is set before calculate(), and the amount paid after it; the receipt shows
		// 156.0 total, 6.0 discount and 150.0 paid.
		sale.setChangeTotal(6);
		sale.calculate();
		sale.setaTotal(150);
		return sale;
	}

	private static BakDlyEntity row(String name, String unit, double qty, double price) {
		BakDlyEntity row = new BakDlyEntity();
		row.setPfullname(name);
		row.setUnit1(unit);
		row.setQty(qty);
		row.setPrice(price);
		// A discount factor of 1, so each row's amount is qty × price, e.g. 24 × 1.5 = 36.0.
		row.setDiscount(1);
		return row;
	}

	/** A form's print prompt opens the print screen with the document. */
	private BlueToothESCActivity open(DlyndxEntity document) {
		// setup() runs create, start and resume; "DlyndxEntity" is the extra key the screen reads
		// the document from.
		return Robolectric.buildActivity(BlueToothESCActivity.class,
				new Intent(app, BlueToothESCActivity.class).putExtra("DlyndxEntity", document)).setup().get();
	}

	private static void pickPrinter(BlueToothESCActivity screen) {
		ListView devices = (ListView) screen.findViewById(R.id.blueToothNameList);
		shadowOf(devices).populateItems();
		// Row 0 is the bonded printer, so this sets screen.address to PRINTER.
		devices.performItemClick(devices.getChildAt(0), 0, 0);
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Discovery has finished: the search ends now, not at the twenty-second timeout. */
	private static void endSearch(BlueToothESCActivity screen) {
		// The screen's search task, which must reach FINISHED after the discovery-finished
		// broadcast.
		AsyncTask search = BlueToothESCActivity.getPrintTask(screen);
		await(() -> search.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(AsyncTask.Status.FINISHED, search.getStatus());
	}

	private static void waitForToast(String text) {
		// The toast appears only after background work, so this polls for the exact text first.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
