/*
 * Drives the sales form under Robolectric on a synced, logged-in fixture. It checks defaults,
 * totals, the ranges for change and paid, and what a save writes to Dlyndx, BakDly and stock.
 * Tests start the form or an ActivityController, act through the shared form-driver helpers, then
 * query the tables. savedSale builds the common saved case for the save, print and edit tests.
 * Dialog answers must follow the click that raised them.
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import unnamed.BroadcastRegistrar;
import unnamed.DateUtil;

/** 销售单 (VchType 11) as the input grid and the draft search open it. */
@RunWith(RobolectricTestRunner.class)
public class SellDetailTest {

	/**
	 * Gives every test the same fixture that the expected customers, prices and numbers come from.
	 */
	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
	}

	private static ListView list(Activity form) {
		return (ListView) form.findViewById(R.id.sellBtypeListView);
	}

	/** With operate settings (stock, account, customer 华联超市), two goods picked and saved. */
	private static Activity_sellDetail savedSale(int print) {
		// Row 1 gets quantity 2 and paid is set to 5, so the stored Total is 7.5 and aTotal is 5.
		// With print 1 the save ends in a print prompt; with 0 the form finishes at once.
		settings(1, print);
		Activity_sellDetail form = start(Activity_sellDetail.class);
		pickGoods(form.findViewById(R.id.SearchGoodsBtn), 0, 1);
		enter(row(list(form), 1, R.id.amount_tv), "2");
		enter(form.findViewById(R.id.PaidTotalRef), "5");
		click(form.findViewById(R.id.saveBtypeButton));
		return form;
	}

	@Test
	public void newSaleTakesNumberAndDefaultsAndAddsGoodsWithTotals() {
		Activity_sellDetail form = start(Activity_sellDetail.class);
		// The counter ends in 0001 because no sale exists yet today.
		assertEquals("XSD" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.numberRef));
		assertEquals("张伟", text(form, R.id.AccountRef));
		assertEquals("销售部", text(form, R.id.DepartmentRef));

		// With customer index 0, 华联超市, two goods at one each total 4.5.
		pick(form.findViewById(R.id.CompanyRef), 0);
		assertEquals("华联超市", text(form, R.id.CompanyRef));
		pickGoods(form.findViewById(R.id.SearchGoodsBtn), 0, 1);
		// The starting blank row plus the two picked goods make three.
		assertEquals(3, list(form).getAdapter().getCount());
		assertEquals("4.5", text(form, R.id.totalTextViewRef));

		// Picking item 2 in row 0 fills that row with 可口可乐.
		pick(row(list(form), 0, R.id.name_w), 2);
		assertEquals("可口可乐", text(row(list(form), 0, R.id.name_v)));
		// The goods count sums quantities: 3 on row 1 plus 1 each on rows 0 and 2 gives 5.0.
		enter(row(list(form), 1, R.id.amount_tv), "3");
		assertEquals("3.0", text(row(list(form), 1, R.id.amount_tv)));
		assertEquals("5.0", text(form, R.id.GoodsNumRef));
		// The header discount is copied into the existing rows' discount column, as row 2 shows.
		enter(form.findViewById(R.id.DiscountRef), "0.8");
		assertEquals("0.8", text(row(list(form), 2, R.id.num_v)));
		// a row added with "+" follows the header discount
		click(form, R.id.createPtypeButton);
		pick(row(list(form), 3, R.id.name_w), 3);
		assertEquals("0.8", text(row(list(form), 3, R.id.num_v)));
	}

	@Test
	public void changeAndPaidStayInTheirRanges() {
		Activity_sellDetail form = start(Activity_sellDetail.class);
		pick(form.findViewById(R.id.CompanyRef), 0);
		pickGoods(form.findViewById(R.id.SearchGoodsBtn), 0, 1);
		// Change of 5 is more than the 4.5 total and is reset to 0.0. Then 0.5 is kept and leaves
		// 4.0 after discount.
		enter(form.findViewById(R.id.ChangeTotalRef), "5");
		assertEquals("0.0", text(form, R.id.ChangeTotalRef));
		enter(form.findViewById(R.id.ChangeTotalRef), "0.5");
		assertEquals("4.0", text(form, R.id.TotalAfterDiscountRef));
		// Paid of 4.5 is more than the discounted 4.0 and is reset to 0.0; 4 fits and shows 4.0.
		enter(form.findViewById(R.id.PaidTotalRef), "4.5");
		assertEquals("0.0", text(form, R.id.PaidTotalRef));
		enter(form.findViewById(R.id.PaidTotalRef), "4");
		assertEquals("4.0", text(form, R.id.PaidTotalRef));
	}

	@Test
	public void saveWritesSaleRowsAndStockAndAdvancesTheNumber() {
		// With print 0 there is no prompt, and the form is already finishing.
		Activity_sellDetail form = savedSale(0);
		assertTrue(form.isFinishing());
		// Columns are listed in a fixed order: the first nine compare as strings, and Total,
		// aTotal and Vchcode are read by index.
		String[][] doc = query("SELECT VchType, Number, btypeid, etypeid, DeptID, ktypeid, atypeid, IsHang, userid, Total, aTotal, Vchcode FROM Dlyndx");
		assertEquals(1, doc.length);
		assertArrayEquals(new String[] { "11", "XSD" + DateUtil.getDate("yyyyMMdd") + "0001", "00001", "00001", "00001",
				"00001", "0000100001", "0", "1" }, Arrays.copyOf(doc[0], 9));
		assertEquals(7.5, Double.parseDouble(doc[0][9]), 0);
		assertEquals(5, Double.parseDouble(doc[0][10]), 0);
		assertEquals(2, query("SELECT * FROM BakDly WHERE Vchcode=?", doc[0][11]).length);
		// A sale takes goods out, and stock falls to −2 and −1 for the quantities sold.
		assertEquals(-2, stock("00001"), 0);
		assertEquals(-1, stock("00002"), 0);
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskInputAction));
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskSearchAction));
		assertEquals("XSD" + DateUtil.getDate("yyyyMMdd") + "0002",
				text(start(Activity_sellDetail.class), R.id.numberRef));
	}

	@Test
	public void aFormTheSystemRebuildsKeepsItsRowsAndSavesThem() {
		settings(1, 0);
		// ActivityController lets the test rebuild the activity the way the system does. Rows and
		// the summary entered before recreate() must survive it.
		ActivityController<Activity_sellDetail> screen = controller(Activity_sellDetail.class, new Intent());
		pickGoods(screen.get().findViewById(R.id.SearchGoodsBtn), 0, 1);
		((EditText) screen.get().findViewById(R.id.SummaryRef)).setText("送货上门");
		// recreate().visible() returns a new activity instance, and every later step must act on
		// that instance, not the old one.
		Activity_sellDetail form = screen.recreate().visible().get();
		enter(row(list(form), 1, R.id.amount_tv), "2");
		enter(form.findViewById(R.id.PaidTotalRef), "5");
		click(form.findViewById(R.id.saveBtypeButton));
		// The summary typed before the rebuild is stored, along with both rows.
		String[][] doc = query("SELECT Total, summary, Vchcode FROM Dlyndx");
		assertEquals(7.5, Double.parseDouble(doc[0][0]), 0);
		assertEquals("送货上门", doc[0][1]);
		assertEquals(2, query("SELECT * FROM BakDly WHERE Vchcode=?", doc[0][2]).length);
	}

	@Test
	public void saveRefusesMissingFieldsAndAsksAboutZeroTotals() {
		Activity_sellDetail form = start(Activity_sellDetail.class);
		// Before a customer and stock are picked, save stores nothing and the form stays open.
		pickGoods(form.findViewById(R.id.SearchGoodsBtn), 0);
		click(form.findViewById(R.id.saveBtypeButton));
		assertEquals(0, query("SELECT * FROM Dlyndx").length);
		assertFalse(form.isFinishing());

		pick(form.findViewById(R.id.CompanyRef), 0);
		pick(form.findViewById(R.id.StockRef), 0);
		// A zero price raises a confirm: neutral backs out with nothing stored, and yes saves the
		// zero-total row.
		enter(row(list(form), 1, R.id.price_tv), "0");
		click(form.findViewById(R.id.saveBtypeButton));
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(0, query("SELECT * FROM Dlyndx").length);
		click(form.findViewById(R.id.saveBtypeButton));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, Double.parseDouble(query("SELECT total FROM BakDly")[0][0]), 0);
		assertTrue(form.isFinishing());
	}

	@Test
	public void printPromptOpensThePrinterWithTheSale() {
		// savedSale(1) leaves a print prompt, and yes opens BlueToothESCActivity with the sale as
		// its extra.
		Activity_sellDetail form = savedSale(1);
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent print = shadowOf(form).getNextStartedActivity();
		assertEquals(BlueToothESCActivity.class.getName(), print.getComponent().getClassName());
		DlyndxEntity sale = (DlyndxEntity) print.getSerializableExtra("DlyndxEntity");
		assertEquals("XSD" + DateUtil.getDate("yyyyMMdd") + "0001", sale.getNumber());
		// the receipt's buyer and account, from operate settings
		assertEquals("华联超市", sale.getBfullname());
		assertEquals("现金", sale.getAfullname());
		assertTrue(form.isFinishing());
	}

	@Test
	public void hangSavesWithoutCustomerAsAHungSale() {
		// The customer defaults are blanked, and with these settings the hang row shows.
		settings(1, 1);
		query("UPDATE operateSettings SET customer='', customerName=''");
		Activity_sellDetail form = start(Activity_sellDetail.class);
		assertEquals(View.VISIBLE, form.findViewById(R.id.hangRow).getVisibility());
		pickGoods(form.findViewById(R.id.SearchGoodsBtn), 0);
		// With hang checked the sale saves without a customer, as IsHang 1 with an empty btypeid.
		click(form.findViewById(R.id.hangCheckBoxRef));
		click(form.findViewById(R.id.saveBtypeButton));
		assertTrue(form.isFinishing());
		assertArrayEquals(new String[] { "1", "" }, query("SELECT IsHang, btypeid FROM Dlyndx")[0]);
	}

	@Test
	public void editReloadsTheSaleAndSavesChangesAndViewIsReadOnly() {
		// Leaves one stored sale for the shared edit-and-view helper.
		savedSale(0);
		editThenView(Activity_sellDetail.class, R.id.sellBtypeListView, R.id.CompanyRef, "华联超市", 1, "5", "00002", -5,
				13.5, R.id.saveBtypeButton);
	}

	@Test
	public void deleteRowAsksFirstAndBackAsksBeforeLeaving() {
		Activity_sellDetail form = start(Activity_sellDetail.class);
		pick(form.findViewById(R.id.CompanyRef), 0);
		pickGoods(form.findViewById(R.id.SearchGoodsBtn), 0, 1);
		// Deleting row 1 and confirming leaves two rows, and the total drops from 4.5 to 1.5.
		click(row(list(form), 1, R.id._add));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, list(form).getAdapter().getCount());
		assertEquals("1.5", text(form, R.id.totalTextViewRef));

		// Reuses the shared check that back prompts before the form leaves.
		backAsksBeforeLeaving(form);
	}

	@Test
	public void aRowsPriceBoxStaysOpenAndItsOptionSetsThePrice() {
		Activity_sellDetail form = start(Activity_sellDetail.class);
		pick(form.findViewById(R.id.CompanyRef), 0);
		pickGoods(form.findViewById(R.id.SearchGoodsBtn), "康师傅红烧牛肉面");
		enter(row(list(form), 1, R.id.amount_tv), "2");
		// 2 × 3.5 = 7.0 once the 零售价 option is chosen.
		pickPrice((ComboBox) row(list(form), 1, R.id.price_tv), "零售价:3.5");
		assertEquals("7.0", text(form, R.id.totalTextViewRef));
	}

	@Test
	public void scanAndQuantityByUnitsFillTheRowFromTheirScreens() {
		// Runs AsyncTask work inline so the scan and unit screens fill row 0 before the total is
		// read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_sellDetail form = start(Activity_sellDetail.class);
		pick(form.findViewById(R.id.CompanyRef), 0);
		scanAndCountRow0(form, list(form), "6901234000016", "康师傅红烧牛肉面", "00001", "26", "1箱2袋");
		assertEquals("78.0", text(form, R.id.totalTextViewRef));
	}
}
