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
public class PayDocTest {
	private MyApplication app;

	@Before
	public void setUp() {
		app = Fixture.syncedAndLoggedIn();
		PanelHand.newPanel();
	}

	/** The input grid's 付款 opens the form with no extras. */
	private Activity_payDoc open() {
		return Robolectric.buildActivity(Activity_payDoc.class, new Intent(app, Activity_payDoc.class))
				.setup().get();
	}

	/** The draft search opens a stored payment with the entity and the form state. */
	private Activity_payDoc open(String vchcode, int stateForm) {
		DlyndxEntity payment = new DlyndxEntity(app);
		payment.setVchcode(Integer.parseInt(vchcode));
		Intent intent = new Intent(app, Activity_payDoc.class);
		intent.putExtra("DlyndxEntity", payment);
		intent.putExtra("stateForm", stateForm);
		return Robolectric.buildActivity(Activity_payDoc.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(Activity a, int index) {
		return ((ListView) a.findViewById(R.id.listView)).getChildAt(index);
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

	/** A payment of 500 from 现金 to 康师傅食品有限公司, saved; its Vchcode. */
	private String savePayment() {
		Activity_payDoc form = open();
		choose(form.findViewById(R.id.companyEdit), "康师傅食品有限公司");
		account(form, 0, "1001", "500");
		click(form, R.id.btnSave);
		return stored("SELECT max(Vchcode) FROM Dlyndx")[0][0];
	}

	@Test
	public void aNewPaymentTakesItsNumberTheUsersDefaultsAndAccountRowsWithTotals() {
		Activity_payDoc form = open();

		assertEquals("FKD" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.NumberEdit));
		assertEquals(DateUtil.getDate("yyyy-MM-dd"), text(form, R.id.dateEdit));
		assertEquals("张伟", text(form, R.id.employeeEdit));
		assertEquals("销售部", text(form, R.id.departmentEdit));

		account(form, 0, "1001", "500");
		assertEquals("现金", ((TextView) row(form, 0).findViewById(R.id.goods_line_name)).getText().toString());
		click(form, R.id.btnAdd);
		touch(row(form, 1).findViewById(R.id.goods_line_name));
		type("yhck");
		enter(row(form, 1).findViewById(R.id.goods_line_danjia), "300");
		assertEquals("银行存款", ((TextView) row(form, 1).findViewById(R.id.goods_line_name)).getText().toString());
		assertEquals("800.0", text(form, R.id.totalView));
		assertEquals("2.0", text(form, R.id.countView));

		enter(form.findViewById(R.id.changeedit), "20");
		assertEquals("780.0", text(form, R.id.totalAfterView));
		enter(form.findViewById(R.id.changeedit), "900");
		assertEquals("780.0", text(form, R.id.totalAfterView));

		row(form, 1).findViewById(R.id.goods_line_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("500.0", text(form, R.id.totalView));
	}

	@Test
	public void aSavedPaymentStoresItsAccountRowsWithoutTouchingStockAndOffersToPrint() {
		BtypeEntity supplier = new BtypeEntity();
		supplier.setBtypeid("00005");
		supplier.setBfullname("农夫山泉股份有限公司");
		new OperateSettingsDao(app).insertOperateSettingsEntity(1, null, null, supplier, null, null, 1, 1);
		String[][] stock = stored("SELECT * FROM GoodsStocksInLocal");
		Activity_payDoc form = open();
		assertEquals("农夫山泉股份有限公司", text(form, R.id.companyEdit));
		click(form, R.id.btnAdd);
		account(form, 1, "1002", "120.5");
		click(form, R.id.btnSave);

		String[][] payment = stored("SELECT VchType, Number, btypeid, etypeid, DeptID, Total, IsHang, userid, Vchcode FROM Dlyndx");
		assertEquals(1, payment.length);
		assertArrayEquals(new String[] { "3", "FKD" + DateUtil.getDate("yyyyMMdd") + "0001", "00005", "00001",
				"00001", "120.5", "0", "1" }, java.util.Arrays.copyOf(payment[0], 8));
		// the blank first row is dropped
		assertArrayEquals(new String[] { "0000100002", "120.5" },
				stored("SELECT AtypeId, total FROM BakDly WHERE Vchcode=" + payment[0][8])[0]);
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
		assertEquals("FKD" + DateUtil.getDate("yyyyMMdd") + "0001",
				((DlyndxEntity) print.getSerializableExtra("DlyndxEntity")).getNumber());
		assertTrue(form.isFinishing());
		assertEquals("FKD" + DateUtil.getDate("yyyyMMdd") + "0002", text(open(), R.id.NumberEdit));
	}

	@Test
	public void saveNeedsTheCompanyAndACompleteRow() {
		Activity_payDoc form = open();
		account(form, 0, "1001", "500");
		click(form, R.id.btnSave);
		assertEquals(0, stored("SELECT * FROM Dlyndx").length);

		Activity_payDoc empty = open();
		choose(empty.findViewById(R.id.companyEdit), "康师傅食品有限公司");
		click(empty, R.id.btnSave);
		assertEquals(0, stored("SELECT * FROM Dlyndx").length);
		assertFalse(empty.isFinishing());
	}

	@Test
	public void aStoredPaymentReopensForEditingAndAsReadOnly() {
		String vchcode = savePayment();

		Activity_payDoc form = open(vchcode, 1);
		assertEquals("康师傅食品有限公司", text(form, R.id.companyEdit));
		assertEquals("现金", ((TextView) row(form, 0).findViewById(R.id.goods_line_name)).getText().toString());
		enter(row(form, 0).findViewById(R.id.goods_line_danjia), "450");
		click(form, R.id.btnSave);
		assertEquals("450", stored("SELECT Total FROM Dlyndx WHERE Vchcode=" + vchcode)[0][0]);
		assertArrayEquals(new String[] { "0000100001", "450" }, stored("SELECT AtypeId, total FROM BakDly")[0]);

		Activity_payDoc view = open(vchcode, 2);
		assertEquals(View.GONE, view.findViewById(R.id.btnSave).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.btnAdd).getVisibility());
		assertFalse(row(view, 0).findViewById(R.id.goods_line_danjia).isEnabled());
	}

	@Test
	public void backAsksBeforeLeavingAnUnsavedPayment() {
		Activity_payDoc form = open();
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(form.isFinishing());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(form.isFinishing());
	}
}
