/*
 * Drives the purchase form, including its fee block, under Robolectric on a synced, logged-in
 * fixture. It checks defaults, totals, the account rule for paid amounts, and what a save writes
 * to Dlyndx, BakDly and stock. Tests start the form or an ActivityController, act through the
 * shared form-driver helpers, and query the tables. savedPurchase builds the stored purchase that
 * the edit test reopens. A purchase raises stock, the opposite of a sale.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.testing.Fixture;

import unnamed.BroadcastRegistrar;
import unnamed.DateUtil;

/** 进货单 (VchType 34, with the fee block) as the input grid and the draft search open it. */
@RunWith(RobolectricTestRunner.class)
public class TaskInputDetailTest {

	/**
	 * Every test starts from the same fixture that its expected names and totals come from.
	 */
	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
	}

	private static ListView list(Activity form) {
		// Row 0 is the form's starting row, so the first picked goods lands at row 1.
		return (ListView) form.findViewById(R.id.goodsListView);
	}

	/** With operate settings (stock, account, supplier 00004), two goods bought and saved. */
	private static Activity_TaskInputDetail savedPurchase() {
		// With these settings the supplier defaults to 康师傅食品有限公司. Row 1 gets quantity 2 before the
		// save.
		settings(0, 0);
		Activity_TaskInputDetail form = start(Activity_TaskInputDetail.class);
		pickGoods(form.findViewById(R.id.btnGoodsSearch), 0, 1);
		enter(row(list(form), 1, R.id.amount_tv), "2");
		click(form.findViewById(R.id.btnFormSave));
		return form;
	}

	@Test
	public void aFormTheSystemRebuildsKeepsItsSupplierAndRowsAndSavesThem() {
		settings(0, 0);
		ActivityController<Activity_TaskInputDetail> screen = controller(Activity_TaskInputDetail.class, new Intent());
		pick(screen.get().findViewById(R.id.dlycustomerEdit), 1);
		pickGoods(screen.get().findViewById(R.id.btnGoodsSearch), 0, 1);
		Activity_TaskInputDetail form = screen.recreate().visible().get();
		enter(row(list(form), 1, R.id.amount_tv), "2");
		click(form.findViewById(R.id.btnFormSave));
		String[][] doc = query("SELECT btypeid, Vchcode FROM Dlyndx");
		assertEquals("00005", doc[0][0]);
		assertEquals(2, query("SELECT * FROM BakDly WHERE Vchcode=?", doc[0][1]).length);
	}

	@Test
	public void newPurchaseTakesNumberAndDefaultsAndAddsGoodsWithTotals() {
		Activity_TaskInputDetail form = start(Activity_TaskInputDetail.class);
		// The JHD prefix, today's date and the counter 0001.
		assertEquals("JHD" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.numberEdit));
		assertEquals("张伟", text(form, R.id.dlyemployeeEdit));
		assertEquals("销售部", text(form, R.id.dlydepartmentEdit));

		pick(form.findViewById(R.id.dlycustomerEdit), 1);
		assertEquals("农夫山泉股份有限公司", text(form, R.id.dlycustomerEdit));
		// Two goods at one each give 5.5. Filling row 0 with 可口可乐 adds 2.4, for 7.9.
		pickGoods(form.findViewById(R.id.btnGoodsSearch), 0, 1);
		assertEquals("5.5", text(form, R.id.billTotalEdit));
		pick(row(list(form), 0, R.id.name_w), 2);
		assertEquals("可口可乐", text(row(list(form), 0, R.id.name_v)));
		assertEquals("7.9", text(form, R.id.billTotalEdit));
		// The discount entered on row 1 brings the total down to 7.4. Paid 7 fits under it and is
		// kept as 7.0.
		enter(row(list(form), 1, R.id.num_discount), "3");
		enter(form.findViewById(R.id.paidTotalEdit), "7");
		assertEquals("7.4", text(form, R.id.billTotalEdit));
		assertEquals("7.0", text(form, R.id.paidTotalEdit));
		// a row added with "+" follows the header discount
		enter(form.findViewById(R.id.dlydiscountEdit), "0.8");
		click(form, R.id.btnGoodsAdd);
		pick(row(list(form), 3, R.id.name_w), 3);
		assertEquals("0.8", text(row(list(form), 3, R.id.num_v)));
	}

	@Test
	public void aPurchaseWithNothingPaidSavesWithoutAnAccount() {
		settings(0, 0);
		// The default account is cleared and nothing is paid, yet the purchase saves with an empty
		// atypeid.
		query("UPDATE operateSettings SET atypeid='', afullname=''");
		Activity_TaskInputDetail form = start(Activity_TaskInputDetail.class);
		pickGoods(form.findViewById(R.id.btnGoodsSearch), 0);
		click(form.findViewById(R.id.btnFormSave));
		assertEquals(1, query("SELECT * FROM Dlyndx WHERE atypeid=''").length);
	}

	@Test
	public void saveWritesThePurchaseWithItsFeesAndRaisesStock() {
		settings(0, 0);
		// The account is cleared here too, but paid is 1, so the first save stores nothing until
		// an account is picked.
		query("UPDATE operateSettings SET atypeid='', afullname=''");
		Activity_TaskInputDetail form = start(Activity_TaskInputDetail.class);
		assertEquals("康师傅食品有限公司", text(form, R.id.dlycustomerEdit));
		pickGoods(form.findViewById(R.id.btnGoodsSearch), 0, 1);
		// Fee supplier and fee account index 1 are stored as 00005 and 0000100002. The fee totals
		// are set straight on their text views and stored as 8 and 5.
		pick(form.findViewById(R.id.feeCustomerEdit), 1);
		pick(form.findViewById(R.id.feeAccountEdit), 1);
		((TextView) form.findViewById(R.id.feeTotalEdit)).setText("8");
		((TextView) form.findViewById(R.id.feePayTotalEdit)).setText("5");
		enter(form.findViewById(R.id.paidTotalEdit), "1");
		click(form.findViewById(R.id.btnFormSave));
		assertEquals(0, query("SELECT * FROM Dlyndx").length);

		pick(form.findViewById(R.id.accountEdit), 0);
		// A zero price on row 2 raises a confirm that must be answered yes before the save goes
		// through.
		enter(row(list(form), 2, R.id.price_tv), "0");
		click(form.findViewById(R.id.btnFormSave));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		String[][] doc = query("SELECT VchType, Number, btypeid, ktypeid, atypeid, FeeBtypeID, Feeatypeid, FeeTotal, FeePayTotal, Vchcode FROM Dlyndx");
		assertArrayEquals(new String[] { "34", "JHD" + DateUtil.getDate("yyyyMMdd") + "0001", "00004", "00001",
				"0000100001", "00005", "0000100002" }, Arrays.copyOf(doc[0], 7));
		assertEquals(8, Double.parseDouble(doc[0][7]), 0);
		assertEquals(5, Double.parseDouble(doc[0][8]), 0);
		assertEquals(2, query("SELECT * FROM BakDly WHERE Vchcode=?", doc[0][9]).length);
		// Purchasing one of each raises both stocks by 1.
		assertEquals(1, stock("00001"), 0);
		assertEquals(1, stock("00002"), 0);
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskInputAction));
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskSearchAction));
		assertEquals("JHD" + DateUtil.getDate("yyyyMMdd") + "0002",
				text(start(Activity_TaskInputDetail.class), R.id.numberEdit));
	}

	@Test
	public void editReloadsThePurchaseAndSavesChangesAndViewIsReadOnly() {
		// Leaves one stored purchase for the shared edit-and-view helper.
		savedPurchase();
		editThenView(Activity_TaskInputDetail.class, R.id.goodsListView, R.id.dlycustomerEdit, "康师傅食品有限公司", 1,
				"6", "00002", 6, 19, R.id.btnFormSave, R.id.btnGoodsSearch);
	}

	@Test
	public void deleteRowAsksFirstAndBackAsksBeforeLeaving() {
		Activity_TaskInputDetail form = start(Activity_TaskInputDetail.class);
		pickGoods(form.findViewById(R.id.btnGoodsSearch), 0, 1);
		// Deleting row 2 with yes leaves two rows, and the total falls from 5.5 to 3.5.
		click(row(list(form), 2, R.id._add));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, list(form).getAdapter().getCount());
		assertEquals("3.5", text(form, R.id.billTotalEdit));

		backAsksBeforeLeaving(form);
	}

	@Test
	public void aRowsPriceBoxStaysOpenAndItsOptionSetsThePrice() {
		Activity_TaskInputDetail form = start(Activity_TaskInputDetail.class);
		pick(form.findViewById(R.id.dlycustomerEdit), "康师傅食品有限公司");
		pickGoods(form.findViewById(R.id.btnGoodsSearch), "康师傅红烧牛肉面");
		enter(row(list(form), 1, R.id.amount_tv), "2");
		// 2 × 3.5 = 7.0 with the 零售价 option.
		pickPrice((ComboBox) row(list(form), 1, R.id.price_tv), "零售价:3.5");
		assertEquals("7.0", text(form, R.id.billTotalEdit));
	}

	@Test
	public void scanAndQuantityByUnitsFillTheRowFromTheirScreens() {
		// Runs AsyncTask work inline so the scan and unit screens fill row 0 before the total is
		// checked.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_TaskInputDetail form = start(Activity_TaskInputDetail.class);
		scanAndCountRow0(form, list(form), "6901234000047", "青岛啤酒", "00004", "24", "2箱");
		assertEquals("100.8", text(form, R.id.billTotalEdit));
	}
}
