/*
 * Drives the sales-return form under Robolectric on a synced, logged-in fixture, and checks both
 * the screen and what a save writes to Dlyndx, BakDly and stock. Each test starts the form and
 * acts on its fields and goods grid through the shared form-driver helpers. It then reads the
 * results back with SQL queries or from the next started activity. savedReturn sets up the common
 * saved case that the save and edit tests build on. A dialog is answered only after the click that
 * raises it, so each answer must follow its action.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import unnamed.BroadcastRegistrar;
import unnamed.DateUtil;

/** 销售退货 (VchType 45) as the input grid and the draft search open it. */
@RunWith(RobolectricTestRunner.class)
public class RejectGoodsSellTest {

	/**
	 * Runs before every test, so each form opens on the same fixture that the expected names,
	 * numbers and totals depend on.
	 */
	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
	}

	/**
	 * The form starts with one row, as the delete test shows, so after two picks the goods sit at
	 * rows 1 and 2.
	 */
	private static ListView list(Activity form) {
		return (ListView) form.findViewById(R.id.ListViewGoodsList);
	}

	/** With operate settings (stock, account, customer 华联超市), two goods returned and saved. */
	private static Activity_rejectgoods_sell savedReturn(int print) {
		// The print argument goes straight to settings and decides whether the save ends in a
		// print prompt; savedReturn(1) is followed by a yes that opens the printer. Row 1 gets
		// quantity 2, so with the second goods at 1 the stored total is 7.5.
		settings(1, print);
		Activity_rejectgoods_sell form = start(Activity_rejectgoods_sell.class);
		pickGoods(form.findViewById(R.id.ButtonScanGoods), 0, 1);
		enter(row(list(form), 1, R.id.amount_tv), "2");
		click(form.findViewById(R.id.Button01));
		return form;
	}

	@Test
	public void newReturnTakesNumberAndDefaultsAndAddsGoodsWithTotals() {
		Activity_rejectgoods_sell form = start(Activity_rejectgoods_sell.class);
		// The number is a prefix, then today's date, then a four-digit counter that starts at 0001
		// when no return exists yet.
		assertEquals("XSTH" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.EditTextNumber));
		assertEquals("张伟", text(form, R.id.MyEditTextEmployee));
		assertEquals("销售部", text(form, R.id.MyEditTextDepartment));
		// No settings are made in this test, and the options row stays hidden.
		assertEquals(View.GONE, form.findViewById(R.id.TableRowOptions).getVisibility());

		pick(form.findViewById(R.id.MyEditTextCustomerName), 1);
		assertEquals("好又多便利店", text(form, R.id.MyEditTextCustomerName));
		pick(form.findViewById(R.id.MyEditTextStock), 1);
		assertEquals("门店仓", text(form, R.id.MyEditTextStock));
		// Two goods at one each come to 5.5.
		pickGoods(form.findViewById(R.id.ButtonScanGoods), 0, 1);
		assertEquals("5.5", text(form, R.id.TextViewTotalValue));
		// Picking item 2 in the starting row turns it into a goods row, SP003.
		pick(row(list(form), 0, R.id.name_v), 2);
		assertEquals("SP003", text(row(list(form), 0, R.id.name_w)));
		enter(row(list(form), 2, R.id.num_v), "0.5");
		assertEquals("7.5", text(form, R.id.TextViewTotalValue));
		// The change amount comes off the total: 7.5 − 0.5 = 7.0 in the discounted total.
		enter(form.findViewById(R.id.MyEditTextChangeTotal), "0.5");
		assertEquals("7.0", text(form, R.id.TextViewDiscountTotalValue));
	}

	@Test
	public void saveWritesTheReturnRaisesStockAndOffersToPrint() {
		Activity_rejectgoods_sell form = savedReturn(1);
		// The first five columns compare as strings; Total and Vchcode are read by index 5 and 6.
		String[][] doc = query("SELECT VchType, Number, btypeid, ktypeid, IsHang, Total, Vchcode FROM Dlyndx");
		assertArrayEquals(new String[] { "45", "XSTH" + DateUtil.getDate("yyyyMMdd") + "0001", "00001", "00001", "0" },
				Arrays.copyOf(doc[0], 5));
		assertEquals(7.5, Double.parseDouble(doc[0][5]), 0);
		assertEquals(2, query("SELECT * FROM BakDly WHERE Vchcode=?", doc[0][6]).length);
		// A return puts goods back, so the two goods' stock rises by the 2 and 1 returned.
		assertEquals(2, stock("00001"), 0);
		assertEquals(1, stock("00002"), 0);
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskInputAction));
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskSearchAction));

		// A yes on the print prompt starts the Bluetooth print screen with the saved document as a
		// serializable extra, and the form finishes.
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent print = shadowOf(form).getNextStartedActivity();
		assertEquals(BlueToothESCActivity.class.getName(), print.getComponent().getClassName());
		DlyndxEntity printed = (DlyndxEntity) print.getSerializableExtra("DlyndxEntity");
		assertEquals(doc[0][1], printed.getNumber());
		// the receipt's buyer and account, from operate settings
		assertEquals("华联超市", printed.getBfullname());
		assertEquals("现金", printed.getAfullname());
		assertTrue(form.isFinishing());
		// The save advanced the counter, so a fresh form takes 0002.
		assertEquals("XSTH" + DateUtil.getDate("yyyyMMdd") + "0002",
				text(start(Activity_rejectgoods_sell.class), R.id.EditTextNumber));
	}

	@Test
	public void hangSavesWithoutCustomerAndZeroTotalsAskFirst() {
		// The customer defaults are blanked, so the form opens with no customer.
		settings(1, 0);
		query("UPDATE operateSettings SET customer='', customerName=''");
		Activity_rejectgoods_sell form = start(Activity_rejectgoods_sell.class);
		pickGoods(form.findViewById(R.id.ButtonScanGoods), 0);
		// Without a customer, a plain save stores nothing.
		click(form.findViewById(R.id.Button01));
		assertEquals(0, query("SELECT * FROM Dlyndx").length);

		// With hang checked, the same form saves with no customer. The zero price on row 1 raises
		// a confirm dialog first, and it must be answered yes before anything is written.
		click(form.findViewById(R.id.CheckBoxHangInvoiced));
		enter(row(list(form), 1, R.id.price_tv), "0");
		click(form.findViewById(R.id.Button01));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		// IsHang 1 marks the hung document, and btypeid stays empty.
		assertArrayEquals(new String[] { "1", "" }, query("SELECT IsHang, btypeid FROM Dlyndx")[0]);
		assertEquals(0, Double.parseDouble(query("SELECT total FROM BakDly")[0][0]), 0);
	}

	@Test
	public void editReloadsTheReturnAndSavesChangesAndViewIsReadOnly() {
		// Leaves one stored return for the shared edit-and-view helper to reopen.
		savedReturn(0);
		editThenView(Activity_rejectgoods_sell.class, R.id.ListViewGoodsList, R.id.MyEditTextCustomerName, "华联超市", 0,
				"4", "00001", 4, 13.5, R.id.Button01, R.id.ButtonAddGoods);
	}

	@Test
	public void deleteRowAsksFirstAndBackAsksBeforeLeaving() {
		Activity_rejectgoods_sell form = start(Activity_rejectgoods_sell.class);
		// One add on the one-row form makes two rows.
		click(form.findViewById(R.id.ButtonAddGoods));
		assertEquals(2, list(form).getAdapter().getCount());
		click(row(list(form), 1, R.id._add));
		// Neutral cancels the delete prompt and the row stays; the second attempt, answered yes,
		// removes it.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(2, list(form).getAdapter().getCount());
		click(row(list(form), 1, R.id._add));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list(form).getAdapter().getCount());

		// Back only raises a prompt, and neutral keeps the form open. The cancel button answered
		// yes closes it.
		back(form);
		assertFalse(form.isFinishing());
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(form.isFinishing());
		click(form.findViewById(R.id.ButtonCancle));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
	}

	@Test
	public void aRowsPriceBoxStaysOpenAndItsOptionSetsThePrice() {
		Activity_rejectgoods_sell form = start(Activity_rejectgoods_sell.class);
		pick(form.findViewById(R.id.MyEditTextCustomerName), "华联超市");
		pickGoods(form.findViewById(R.id.ButtonScanGoods), "康师傅红烧牛肉面");
		enter(row(list(form), 1, R.id.amount_tv), "2");
		// The 零售价 option of 3.5 at quantity 2 gives 2 × 3.5 = 7.0.
		pickPrice((ComboBox) row(list(form), 1, R.id.price_tv), "零售价:3.5");
		assertEquals("7.0", text(form, R.id.TextViewTotalValue));
	}

	@Test
	public void scanAndQuantityByUnitsFillTheRowFromTheirScreens() {
		// Robolectric's paused AsyncTask runs its work inline on this thread, so the scan lookups
		// finish before the assertions read the row.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_rejectgoods_sell form = start(Activity_rejectgoods_sell.class);
		scanAndCountRow0(form, list(form), "6901234000115", "农夫山泉矿泉水", "00002", "25", "1箱1瓶");
		assertEquals("50.0", text(form, R.id.TextViewTotalValue));
	}
}
