package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.ui.taskinput.PanelHand.choose;
import static com.pribelix.qd.ui.taskinput.PanelHand.enter;
import static com.pribelix.qd.ui.taskinput.PanelHand.idle;
import static com.pribelix.qd.ui.taskinput.PanelHand.stored;
import static com.pribelix.qd.ui.taskinput.PanelHand.touch;
import static com.pribelix.qd.ui.taskinput.PanelHand.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import unnamed.BroadcastRegistrar;
import unnamed.DateUtil;
import unnamed.OperateSettingsDao;

@RunWith(RobolectricTestRunner.class)
public class ReceiptDocTest {
	private MyApplication app;

	@Before
	public void setUp() {
		app = Fixture.syncedAndLoggedIn();
		PanelHand.newPanel();
	}

	/** The input grid's 收款 opens the form with no extras. */
	private Activity_receiptDoc open() {
		return Robolectric.buildActivity(Activity_receiptDoc.class, new Intent(app, Activity_receiptDoc.class))
				.setup().get();
	}

	/** The draft search opens a stored receipt with the entity and the form state. */
	private Activity_receiptDoc open(String vchcode, int stateForm) {
		DlyndxEntity receipt = new DlyndxEntity(app);
		receipt.setVchcode(Integer.parseInt(vchcode));
		Intent intent = new Intent(app, Activity_receiptDoc.class);
		intent.putExtra("DlyndxEntity", receipt);
		intent.putExtra("stateForm", stateForm);
		return Robolectric.buildActivity(Activity_receiptDoc.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(Activity a, int index) {
		return ((ListView) a.findViewById(R.id.sp_list)).getChildAt(index);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Row index gets the account whose code is typed and the amount. */
	private static void account(Activity a, int index, String code, String amount) {
		touch(row(a, index).findViewById(R.id.goods_line_code));
		type(code);
		enter(row(a, index).findViewById(R.id.goods_line_danjia), amount);
	}

	/** A receipt of 500 into 现金 from 华联超市, saved; its Vchcode. */
	private String saveReceipt() {
		Activity_receiptDoc form = open();
		choose(form.findViewById(R.id.dw), "华联超市");
		account(form, 0, "1001", "500");
		click(form, R.id.srkf_bc);
		return stored("SELECT max(Vchcode) FROM Dlyndx")[0][0];
	}

	@Test
	public void aNewReceiptTakesItsNumberTheUsersDefaultsAndAccountRowsWithTotals() {
		Activity_receiptDoc form = open();

		assertEquals("SKD" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.dh));
		assertEquals(DateUtil.getDate("yyyy-MM-dd"), text(form, R.id.rq));
		assertEquals("张伟", text(form, R.id.gj));
		assertEquals("销售部", text(form, R.id.bm));

		account(form, 0, "1001", "500");
		assertEquals("现金", ((TextView) row(form, 0).findViewById(R.id.goods_line_name)).getText().toString());
		click(form, R.id.sp_add);
		touch(row(form, 1).findViewById(R.id.goods_line_name));
		type("yhck");
		enter(row(form, 1).findViewById(R.id.goods_line_danjia), "300");
		assertEquals("银行存款", ((TextView) row(form, 1).findViewById(R.id.goods_line_name)).getText().toString());
		assertEquals("800.0", text(form, R.id.spzje));
		assertEquals("2.0", text(form, R.id.spzs));

		enter(form.findViewById(R.id.bd), "20");
		assertEquals("780.0", text(form, R.id.jszje));
		enter(form.findViewById(R.id.bd), "900");
		assertEquals("780.0", text(form, R.id.jszje));

		row(form, 1).findViewById(R.id.goods_line_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("500.0", text(form, R.id.spzje));
	}

	@Test
	public void aSavedReceiptStoresItsAccountRowsWithoutTouchingStockAndOffersToPrint() {
		BtypeEntity customer = new BtypeEntity();
		customer.setBtypeid("00002");
		customer.setBfullname("好又多便利店");
		new OperateSettingsDao(app).insertOperateSettingsEntity(1, null, null, null, customer, null, 1, 1);
		String[][] stock = stored("SELECT * FROM GoodsStocksInLocal");
		Activity_receiptDoc form = open();
		assertEquals("好又多便利店", text(form, R.id.dw));
		click(form, R.id.sp_add);
		account(form, 1, "1002", "120.5");
		click(form, R.id.srkf_bc);

		String[][] receipt = stored("SELECT VchType, Number, btypeid, etypeid, DeptID, Total, IsHang, userid, Vchcode FROM Dlyndx");
		assertEquals(1, receipt.length);
		assertArrayEquals(new String[] { "8", "SKD" + DateUtil.getDate("yyyyMMdd") + "0001", "00002", "00001",
				"00001", "120.5", "0", "1" }, java.util.Arrays.copyOf(receipt[0], 8));
		// the blank first row is dropped
		assertArrayEquals(new String[] { "0000100002", "120.5" },
				stored("SELECT AtypeId, total FROM BakDly WHERE Vchcode=" + receipt[0][8])[0]);
		assertEquals(1, stored("SELECT * FROM BakDly").length);
		assertArrayEquals(stock, stored("SELECT * FROM GoodsStocksInLocal"));
		List<String> told = new ArrayList<String>();
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			told.add(broadcast.getAction());
		}
		assertTrue(told.contains(BroadcastRegistrar.taskInputAction));
		assertTrue(told.contains(BroadcastRegistrar.taskSearchAction));

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent print = shadowOf(form).getNextStartedActivity();
		assertEquals(BlueToothESCActivity.class.getName(), print.getComponent().getClassName());
		assertEquals("SKD" + DateUtil.getDate("yyyyMMdd") + "0001",
				((DlyndxEntity) print.getSerializableExtra("DlyndxEntity")).getNumber());
		assertTrue(form.isFinishing());
		assertEquals("SKD" + DateUtil.getDate("yyyyMMdd") + "0002", text(open(), R.id.dh));
	}

	@Test
	public void saveNeedsTheCompanyAndACompleteRow() {
		Activity_receiptDoc form = open();
		account(form, 0, "1001", "500");
		click(form, R.id.srkf_bc);
		assertEquals(0, stored("SELECT * FROM Dlyndx").length);

		Activity_receiptDoc empty = open();
		choose(empty.findViewById(R.id.dw), "华联超市");
		click(empty, R.id.srkf_bc);
		assertEquals(0, stored("SELECT * FROM Dlyndx").length);
		assertFalse(empty.isFinishing());
	}

	@Test
	public void aStoredReceiptReopensForEditingAndAsReadOnly() {
		String vchcode = saveReceipt();

		Activity_receiptDoc form = open(vchcode, 1);
		assertEquals("华联超市", text(form, R.id.dw));
		assertEquals("现金", ((TextView) row(form, 0).findViewById(R.id.goods_line_name)).getText().toString());
		enter(row(form, 0).findViewById(R.id.goods_line_danjia), "450");
		click(form, R.id.srkf_bc);
		assertEquals("450", stored("SELECT Total FROM Dlyndx WHERE Vchcode=" + vchcode)[0][0]);
		assertArrayEquals(new String[] { "0000100001", "450" }, stored("SELECT AtypeId, total FROM BakDly")[0]);

		Activity_receiptDoc view = open(vchcode, 2);
		assertEquals(View.GONE, view.findViewById(R.id.srkf_bc).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.sp_add).getVisibility());
		assertFalse(row(view, 0).findViewById(R.id.goods_line_danjia).isEnabled());
	}

	@Test
	public void backAsksBeforeLeavingAnUnsavedReceipt() {
		Activity_receiptDoc form = open();
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(form.isFinishing());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(form.isFinishing());
	}
}
