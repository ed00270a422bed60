/*
 * Robolectric tests for the purchase-return form Activity_rejectgoods_input, driven through
 * FormDriver helpers. They cover the new-document number and defaults, goods rows with totals and
 * discounts, save checks that write Dlyndx and BakDly and lower stock, reopening a saved return
 * for edit and then read-only view, row deletion, the back question, the price list box and a
 * barcode scan. savedReturn() prepares the saved return that the edit test reopens.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.testing.Fixture;

import unnamed.BroadcastRegistrar;
import unnamed.DateUtil;

/** 进货退货 (VchType 6) as the input grid and the draft search open it. */
@RunWith(RobolectricTestRunner.class)
public class RejectGoodsInputTest {

	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
	}

	private static ListView list(Activity form) {
		return (ListView) form.findViewById(R.id.goodsListView);
	}

	/** With operate settings (stock, account, supplier 00004), two goods sent back and saved. */
	private static Activity_rejectgoods_input savedReturn() {
		// These operate settings give the form a stock, an account and supplier 00004 before it
		// opens.
		settings(0, 0);
		Activity_rejectgoods_input form = start(Activity_rejectgoods_input.class);
		pickGoods(form.findViewById(R.id.add_goods), 0, 1);
		// Row 1 gets quantity 2, so the saved return carries two goods with different amounts.
		enter(row(list(form), 1, R.id.amount_tv), "2");
		click(form.findViewById(R.id.saveButton));
		return form;
	}

	@Test
	public void newReturnTakesNumberAndDefaultsAndAddsGoodsWithTotals() {
		Activity_rejectgoods_input form = start(Activity_rejectgoods_input.class);
		// Numbers are JHTH, today's date as yyyyMMdd and a four-digit counter; the first of the
		// day is 0001.
		assertEquals("JHTH" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.numberEdit));
		assertEquals("张伟", text(form, R.id.employeeEdit));
		assertEquals("销售部", text(form, R.id.departmentEdit));

		pick(form.findViewById(R.id.companyEdit), 0);
		assertEquals("康师傅食品有限公司", text(form, R.id.companyEdit));
		pick(form.findViewById(R.id.departmentEdit), 1);
		assertEquals("采购部", text(form, R.id.departmentEdit));
		pickGoods(form.findViewById(R.id.add_goods), 0, 1);
		assertEquals("5.5", text(form, R.id.totalView));
		pick(row(list(form), 0, R.id.name_v), 3);
		// Picking the fourth option in row 0's name box switches that row to goods SP004.
		assertEquals("SP004", text(row(list(form), 0, R.id.name_w)));
		enter(row(list(form), 2, R.id.num_ue), "1.5");
		assertEquals("9.2", text(form, R.id.totalView));
		enter(form.findViewById(R.id.discountEdit), "1.5");
		// A discount of 1.5 is corrected to 1.0, so the header discount cannot go above 1.
		assertEquals("1.0", text(form, R.id.discountEdit));
		assertEquals("3.0", text(form, R.id.goodsCountView));
		// a row added with "+" follows the header discount
		enter(form.findViewById(R.id.discountEdit), "0.8");
		click(form, R.id.scan_golds);
		pick(row(list(form), 3, R.id.name_v), 3);
		assertEquals("0.8", text(row(list(form), 3, R.id.num_v)));
	}

	@Test
	public void saveWritesTheReturnAndLowersStock() {
		settings(0, 0);
		// With the account cleared, the first save is refused and writes no Dlyndx row.
		query("UPDATE operateSettings SET atypeid='', afullname=''");
		Activity_rejectgoods_input form = start(Activity_rejectgoods_input.class);
		assertEquals("康师傅食品有限公司", text(form, R.id.companyEdit));
		pickGoods(form.findViewById(R.id.add_goods), 0, 1);
		click(form.findViewById(R.id.saveButton));
		assertEquals(0, query("SELECT * FROM Dlyndx").length);

		pick(form.findViewById(R.id.accountEdit), 1);
		// A zero price on a row makes save ask a question first; only yes writes the return.
		enter(row(list(form), 2, R.id.price_tv), "0");
		click(form.findViewById(R.id.saveButton));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		String[][] doc = query("SELECT VchType, Number, btypeid, ktypeid, atypeid, userid, Vchcode FROM Dlyndx");
		// Only the first six columns are compared, since Vchcode is generated; it is then used to
		// find the lines.
		assertArrayEquals(new String[] { "6", "JHTH" + DateUtil.getDate("yyyyMMdd") + "0001", "00004", "00001",
				"0000100002", "1" }, Arrays.copyOf(doc[0], 6));
		assertEquals(2, query("SELECT * FROM BakDly WHERE Vchcode=?", doc[0][6]).length);
		// Each goods line lowers its goods' stock by one.
		assertEquals(-1, stock("00001"), 0);
		assertEquals(-1, stock("00002"), 0);
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskInputAction));
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskSearchAction));
		// After one save today, the next new form gets the counter 0002.
		assertEquals("JHTH" + DateUtil.getDate("yyyyMMdd") + "0002",
				text(start(Activity_rejectgoods_input.class), R.id.numberEdit));
	}

	@Test
	public void editReloadsTheReturnAndSavesChangesAndViewIsReadOnly() {
		savedReturn();
		// The return saved above is reopened for edit and then for read-only view with these
		// expected values.
		editThenView(Activity_rejectgoods_input.class, R.id.goodsListView, R.id.companyEdit, "康师傅食品有限公司", 0,
				"3", "00001", -3, 12.5, R.id.saveButton, R.id.scan_golds);
	}

	@Test
	public void deleteRowAsksFirstAndBackAsksBeforeLeaving() {
		Activity_rejectgoods_input form = start(Activity_rejectgoods_input.class);
		click(form.findViewById(R.id.scan_golds));
		// Row 0's button with this id deletes the row after the question; of the two rows, one is
		// left.
		click(row(list(form), 0, R.id._add));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list(form).getAdapter().getCount());

		backAsksBeforeLeaving(form);
	}

	@Test
	public void aRowsPriceBoxStaysOpenAndItsOptionSetsThePrice() {
		Activity_rejectgoods_input form = start(Activity_rejectgoods_input.class);
		pick(form.findViewById(R.id.companyEdit), "康师傅食品有限公司");
		pickGoods(form.findViewById(R.id.add_goods), "康师傅红烧牛肉面");
		enter(row(list(form), 1, R.id.amount_tv), "2");
		pickPrice((ComboBox) row(list(form), 1, R.id.price_tv), "零售价:3.5");
		// Quantity 2 at the 零售价 option's 3.5 gives a total of 2 × 3.5 = 7.0.
		assertEquals("7.0", text(form, R.id.totalView));
	}

	@Test
	public void scanAndQuantityByUnitsFillTheRowFromTheirScreens() {
		// AsyncTask work runs inline on the caller here, so the scan lookup finishes before the
		// assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_rejectgoods_input form = start(Activity_rejectgoods_input.class);
		scanAndCountRow0(form, list(form), "6901234000030", "可口可乐", "00003", "48", "2箱");
		assertEquals("115.2", text(form, R.id.totalView));
	}
}
