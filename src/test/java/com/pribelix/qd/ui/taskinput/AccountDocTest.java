/*
 * Runs one set of tests on both the payment and the receipt form through
 * ParameterizedRobolectricTestRunner, with one test instance per Form from forms(). Form maps each
 * view's role, such as number, save button or total, to that screen's own id, so the test bodies
 * are shared. Each test starts from Fixture.syncedAndLoggedIn and opens the form through the
 * FormDriver helpers. It fills account rows by code or by typed letters, then checks the Dlyndx
 * and BakDly rows a save writes, plus the broadcasts, the print intent and reopening in edit and
 * view modes.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.testing.FormDriver;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import unnamed.BroadcastRegistrar;
import unnamed.DateUtil;
import unnamed.OperateSettingsDao;

/** 付款单 (VchType 3) and 收款单 (VchType 8): account rows, no goods, the same steps on each form. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AccountDocTest {

	/** One of the two forms: its screen, number prefix, VchType, view ids and partners. */
	static final class Form {
		final String name;
		final Class<? extends Activity> screen;
		final String prefix;
		final String vchType;
		/** The partner picked on the form. */
		final String picked;
		/** The default partner of the operate settings, as supplier (payment) or customer (receipt). */
		final BtypeEntity partner;
		final boolean supplier;
		/**
		 * Set from the varargs in this order, so a Form needs at least twelve ids or the
		 * constructor throws ArrayIndexOutOfBoundsException.
		 */
		final int number, date, employee, department, company, list, add, save, total, count, change, totalAfter;

		Form(String name, Class<? extends Activity> screen, String prefix, String vchType, String picked,
				BtypeEntity partner, boolean supplier, int... ids) {
			this.name = name;
			this.screen = screen;
			this.prefix = prefix;
			this.vchType = vchType;
			this.picked = picked;
			this.partner = partner;
			this.supplier = supplier;
			number = ids[0];
			date = ids[1];
			employee = ids[2];
			department = ids[3];
			company = ids[4];
			list = ids[5];
			add = ids[6];
			save = ids[7];
			total = ids[8];
			count = ids[9];
			change = ids[10];
			totalAfter = ids[11];
		}

		@Override
		public String toString() {
			return name;
		}
	}

	@Parameters(name = "{0}")
	public static List<Object[]> forms() {
		// Each inner array is one constructor argument list for the test class, holding one Form.
		return Arrays.asList(new Object[][] {
				{ new Form("付款单", Activity_payDoc.class, "FKD", "3", "康师傅食品有限公司", partner("00005", "农夫山泉股份有限公司"),
						true, R.id.NumberEdit, R.id.dateEdit, R.id.employeeEdit, R.id.departmentEdit, R.id.companyEdit,
						R.id.listView, R.id.btnAdd, R.id.btnSave, R.id.totalView, R.id.countView, R.id.changeedit,
						R.id.totalAfterView) },
				{ new Form("收款单", Activity_receiptDoc.class, "SKD", "8", "华联超市", partner("00002", "好又多便利店"), false,
						R.id.dh, R.id.rq, R.id.gj, R.id.bm, R.id.dw, R.id.sp_list, R.id.sp_add, R.id.srkf_bc, R.id.spzje,
						R.id.spzs, R.id.bd, R.id.jszje) } });
	}

	private final Form f;

	public AccountDocTest(Form form) {
		f = form;
	}

	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
	}

	/** The input grid opens the form with no extras. */
	private Activity open() {
		return start(f.screen);
	}

	private View row(Activity a, int index, int id) {
		return FormDriver.row((ListView) a.findViewById(f.list), index, id);
	}

	private String number(int n) {
		// Builds prefix, today's date, "000" and the sequence, so the first payment of a day is
		// FKD, then yyyyMMdd, then 0001.
		return f.prefix + DateUtil.getDate("yyyyMMdd") + "000" + n;
	}

	/** Row index gets the account whose code is typed and the amount. */
	private void account(Activity a, int index, String code, String amount) {
		// Typing into the code cell resolves the account name in the same row; the amount goes
		// into the second cell.
		enter(row(a, index, R.id.goods_line_code), code);
		enter(row(a, index, R.id.goods_line_danjia), amount);
	}

	/** A document of 500 with 现金 and the picked partner, saved; its Vchcode. */
	private String saveDocument() {
		Activity form = open();
		pick(form.findViewById(f.company), f.picked);
		account(form, 0, "1001", "500");
		click(form, f.save);
		// Takes max(Vchcode), so it returns the document just saved as long as codes grow with
		// each save.
		return query("SELECT max(Vchcode) FROM Dlyndx")[0][0];
	}

	@Test
	public void aNewDocumentTakesItsNumberTheUsersDefaultsAndAccountRowsWithTotals() {
		Activity form = open();

		// A new form shows the day's first number, today's date, and the logged-in user's employee
		// and department.
		assertEquals(number(1), text(form, f.number));
		assertEquals(DateUtil.getDate("yyyy-MM-dd"), text(form, f.date));
		assertEquals("张伟", text(form, f.employee));
		assertEquals("销售部", text(form, f.department));

		account(form, 0, "1001", "500");
		assertEquals("现金", text(row(form, 0, R.id.goods_line_name)));
		click(form, f.add);
		// The second row is found by typing letters into the name cell rather than an account
		// code.
		enter(row(form, 1, R.id.goods_line_name), "yhck");
		enter(row(form, 1, R.id.goods_line_danjia), "300");
		assertEquals("银行存款", text(row(form, 1, R.id.goods_line_name)));
		// Two rows, 500 + 300, give a total of 800.0 and a count of 2.0.
		assertEquals("800.0", text(form, f.total));
		assertEquals("2.0", text(form, f.count));

		// A change of 20 gives 800 − 20 = 780.0; a change of 900, above the total, leaves the
		// shown value at 780.0.
		enter(form.findViewById(f.change), "20");
		assertEquals("780.0", text(form, f.totalAfter));
		enter(form.findViewById(f.change), "900");
		assertEquals("780.0", text(form, f.totalAfter));

		// Deleting asks for confirmation, and after the positive answer only the 500 row is left.
		click(row(form, 1, R.id.goods_line_delete));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("500.0", text(form, f.total));
	}

	@Test
	public void aSavedDocumentStoresItsAccountRowsWithoutTouchingStockAndOffersToPrint() {
		// Stores a default partner in the slot that matches the form, supplier for payment and
		// customer for receipt, so the new form's company field opens prefilled.
		new OperateSettingsDao(Fixture.app()).insertOperateSettingsEntity(1, null, null, f.supplier ? f.partner : null,
				f.supplier ? null : f.partner, null, 1, 1);
		// Snapshot of local stock, compared after the save to show that an account document leaves
		// stock unchanged.
		String[][] stock = query("SELECT * FROM GoodsStocksInLocal");
		Activity form = open();
		assertEquals(f.partner.getBfullname(), text(form, f.company));
		// Row 0 stays blank and only the added row 1 is filled.
		click(form, f.add);
		account(form, 1, "1002", "120.5");
		click(form, f.save);

		// Vchcode is selected last so the first eight columns compare as one array and the ninth
		// finds the document's rows.
		String[][] document = query("SELECT VchType, Number, btypeid, etypeid, DeptID, Total, IsHang, userid, Vchcode FROM Dlyndx");
		assertEquals(1, document.length);
		assertArrayEquals(new String[] { f.vchType, number(1), f.partner.getBtypeid(), "00001", "00001", "120.5", "0",
				"1" }, Arrays.copyOf(document[0], 8));
		// the blank first row is dropped
		assertArrayEquals(new String[] { "0000100002", "120.5" },
				query("SELECT AtypeId, total FROM BakDly WHERE Vchcode=" + document[0][8])[0]);
		assertEquals(1, query("SELECT * FROM BakDly").length);
		assertArrayEquals(stock, query("SELECT * FROM GoodsStocksInLocal"));
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskInputAction));
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskSearchAction));

		// The save offers printing; answering yes starts the Bluetooth print screen with the saved
		// document and finishes the form, and the next form gets sequence 2.
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent print = shadowOf(form).getNextStartedActivity();
		assertEquals(BlueToothESCActivity.class.getName(), print.getComponent().getClassName());
		DlyndxEntity printed = (DlyndxEntity) print.getSerializableExtra("DlyndxEntity");
		assertEquals(number(1), printed.getNumber());
		// the receipt's company, from operate settings
		assertEquals(f.partner.getBfullname(), printed.getBfullname());
		assertTrue(form.isFinishing());
		assertEquals(number(2), text(open(), f.number));
	}

	@Test
	public void saveNeedsTheCompanyAndACompleteRow() {
		Activity form = open();
		// A complete row without a company is not saved.
		account(form, 0, "1001", "500");
		click(form, f.save);
		assertEquals(0, query("SELECT * FROM Dlyndx").length);

		// A company with no filled row is not saved either, and the form stays open.
		Activity empty = open();
		pick(empty.findViewById(f.company), f.picked);
		click(empty, f.save);
		assertEquals(0, query("SELECT * FROM Dlyndx").length);
		assertFalse(empty.isFinishing());
	}

	@Test
	public void aStoredDocumentReopensForEditingAndAsReadOnly() {
		String vchcode = saveDocument();

		// Mode 1 reopens the stored document for editing; saving rewrites the same Vchcode with
		// the new amount 450.
		Activity form = start(f.screen, document(vchcode, 1));
		assertEquals(f.picked, text(form, f.company));
		assertEquals("现金", text(row(form, 0, R.id.goods_line_name)));
		enter(row(form, 0, R.id.goods_line_danjia), "450");
		click(form, f.save);
		assertEquals("450", query("SELECT Total FROM Dlyndx WHERE Vchcode=" + vchcode)[0][0]);
		assertArrayEquals(new String[] { "0000100001", "450" }, query("SELECT AtypeId, total FROM BakDly")[0]);

		// Mode 2 opens it read-only: save and add are hidden and the amount cells are disabled.
		Activity view = start(f.screen, document(vchcode, 2));
		assertEquals(View.GONE, view.findViewById(f.save).getVisibility());
		assertEquals(View.GONE, view.findViewById(f.add).getVisibility());
		assertFalse(row(view, 0, R.id.goods_line_danjia).isEnabled());
	}

	@Test
	public void backAsksBeforeLeavingAnUnsavedDocument() {
		// Shared FormDriver check, run here on a freshly opened form.
		backAsksBeforeLeaving(open());
	}
}
