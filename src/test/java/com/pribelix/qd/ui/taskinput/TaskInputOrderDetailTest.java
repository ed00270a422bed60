/*
 * Drives the purchase-order entry form through the FormDriver helpers in a Robolectric run, with
 * each test starting from a fixture that is synced and logged in. Each test checks both what the
 * form shows and what its save writes to DlyNdxOrder and BakDlyOrder. Most tests open a new form
 * with no extras, choose a customer, a stock and goods, and then click save. saveOrder wraps that
 * path and returns the newest Vchcode, so later tests can reopen the stored order through
 * order(vchcode, mode): mode 1 opens it for editing and mode 2 opens it read-only.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.testing.Fixture;

import unnamed.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class TaskInputOrderDetailTest {
	private MyApplication app;

	@Before
	public void setUp() {
		// The application is kept so that a test can reach its database helper directly, as the
		// departed-department test does to delete the Department rows.
		app = Fixture.syncedAndLoggedIn();
	}

	/** The input grid's 进货订单 opens the form with no extras. */
	private static Activity_TaskInputOrderDetail open() {
		return start(Activity_TaskInputOrderDetail.class);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/** A new order from 康师傅食品有限公司 into 总仓 with the goods, saved; its Vchcode. */
	private String saveOrder(String... goods) {
		Activity_TaskInputOrderDetail form = open();
		pick(form.findViewById(R.id.customerInput), "康师傅食品有限公司");
		pick(form.findViewById(R.id.stockInput), "总仓");
		pickGoods(form.findViewById(R.id.goodsSearchButton), goods);
		click(form, R.id.saveButton);
		// The query returns rows of strings, and [0][0] is the single cell that the aggregate
		// yields.
		return query("SELECT max(Vchcode) FROM DlyNdxOrder")[0][0];
	}

	@Test
	public void aNewOrderTakesItsNumberTheUsersDefaultsAndGoodsByCodeAndBlankRows() {
		Activity_TaskInputOrderDetail form = open();

		// The number is the prefix, then today's date as yyyyMMdd, then a four-digit serial; with
		// no order stored yet, the serial is 0001.
		assertEquals("JHDD" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.numberInput));
		assertEquals("张伟", text(form, R.id.employeeInput));
		assertEquals("销售部", text(form, R.id.departmentInput));

		pick(form.findViewById(R.id.customerInput), "康师傅食品有限公司");
		// Typing a goods code into the first row's remark field looks up the goods and fills that
		// row's barcode view with the goods name, and the total becomes 3.0.
		enter(row(list(form), 0, R.id.order_item_remark), "sp001");
		assertEquals("康师傅红烧牛肉面", text(row(list(form), 0, R.id.order_item_barcode)));
		assertEquals("3.0", text(form, R.id.totalView));

		click(form, R.id.addGoodsButton);
		// After the "+" click the list holds two rows: the filled one and the new one.
		assertEquals(2, list(form).getAdapter().getCount());
		enter(row(list(form), 0, R.id.order_item_quantity), "10");
		// A quantity of 10 at the row's 3.0 gives the 30.0 total, while the goods count of 11.0 is
		// the 10 on the first row plus 1 on the added row.
		assertEquals("30.0", text(form, R.id.totalView));
		assertEquals("11.0", text(form, R.id.goodsCountView));
		// a row added with "+" starts with the header discount
		enter(form.findViewById(R.id.discountInput), "0.8");
		click(form, R.id.addGoodsButton);
		// The header discount is set before this click, so the third row (index 2) starts with
		// 0.8; the earlier rows are not checked.
		assertEquals("0.8", text(row(list(form), 2, R.id.order_item_edtDiscount)));
	}

	@Test
	public void aRowsPriceBoxStaysOpenAndItsOptionSetsThePrice() {
		Activity_TaskInputOrderDetail form = open();
		pick(form.findViewById(R.id.customerInput), "康师傅食品有限公司");
		pickGoods(form.findViewById(R.id.goodsSearchButton), "康师傅红烧牛肉面");
		enter(row(list(form), 1, R.id.order_item_quantity), "2");
		pickPrice((ComboBox) row(list(form), 1, R.id.order_item_priceBox), "零售价:3.5");
		// 2 × 3.5 = 7.0, which shows that the chosen price option replaced the row's price.
		assertEquals("7.0", text(form, R.id.totalView));
	}

	@Test
	public void theRowButtonsCountByUnitsAndAScanMatchingSeveralGoodsOffersThemAll() {
		// This runs AsyncTask work on the calling thread, so the scan's lookup has finished before
		// the chooser is tapped.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_TaskInputOrderDetail form = open();
		pick(form.findViewById(R.id.customerInput), "康师傅食品有限公司");

		// The scanned code matches several goods, so a chooser opens; tapping two entries and
		// confirming adds both, which gives two rows and a total of 5.5.
		scan(form, row(list(form), 0, R.id.order_item_b_cancel), 0, "69012340000");
		tapRow("康师傅红烧牛肉面");
		tapRow("农夫山泉矿泉水");
		confirm();
		assertEquals(2, list(form).getAdapter().getCount());
		assertEquals("5.5", text(form, R.id.totalView));

		// Changing the unit on row 1 raises the total by 22, from 5.5 to 27.5.
		units(form, row(list(form), 1, R.id.order_item_tvDetail), 1, 2, "00002", "12", "12瓶");
		assertEquals("27.5", text(form, R.id.totalView));
	}

	@Test
	public void aSavedOrderIsStoredWithTheUsersDepartmentAndNeedsItsRequiredFields() {
		Activity_TaskInputOrderDetail form = open();
		pick(form.findViewById(R.id.customerInput), "康师傅食品有限公司");
		pickGoods(form.findViewById(R.id.goodsSearchButton), "康师傅红烧牛肉面");
		click(form, R.id.saveButton);
		// Without a stock the save is refused and nothing is written, so DlyNdxOrder is still
		// empty and the form stays open for the fix below.
		assertEquals(0, query("SELECT * FROM DlyNdxOrder").length);

		pick(form.findViewById(R.id.stockInput), "总仓");
		((EditText) form.findViewById(R.id.summaryInput)).setText("王's 订单");
		click(form, R.id.saveButton);
		assertEquals("王's 订单", query("SELECT summary FROM DlyNdxOrder")[0][0]);
		// Only the first seven columns are compared; Vchcode, the eighth, is not fixed here and
		// serves only to find the order's lines.
		String[][] order = query("SELECT VchType, Number, btypeid, etypeid, ktypeid, DeptID, TOTAL, Vchcode FROM DlyNdxOrder");
		assertArrayEquals(new String[] { "7", "JHDD" + DateUtil.getDate("yyyyMMdd") + "0001", "00004", "00001",
				"00001", "00001", "3.5" }, Arrays.copyOf(order[0], 7));
		assertArrayEquals(new String[] { "00001", "1", "3.5" },
				query("SELECT PtypeId, Qty, total FROM BakDlyOrder WHERE Vchcode=" + order[0][7])[0]);
		// A successful save finishes the form, and the next new form takes serial 0002 because one
		// order is now stored.
		assertTrue(form.isFinishing());
		assertEquals("JHDD" + DateUtil.getDate("yyyyMMdd") + "0002", text(open(), R.id.numberInput));
	}

	@Test
	public void aFormTheSystemRebuildsKeepsItsRowsAndSavesThem() {
		// The controller keeps the activity so that recreate() can rebuild it; the rows chosen
		// before the rebuild must survive into the new instance, whose save writes both detail
		// rows.
		ActivityController<Activity_TaskInputOrderDetail> screen = controller(Activity_TaskInputOrderDetail.class, new Intent());
		pick(screen.get().findViewById(R.id.customerInput), "康师傅食品有限公司");
		pick(screen.get().findViewById(R.id.stockInput), "总仓");
		pickGoods(screen.get().findViewById(R.id.goodsSearchButton), "康师傅红烧牛肉面", "农夫山泉矿泉水");
		click(screen.recreate().visible().get(), R.id.saveButton);
		assertEquals(2, query("SELECT * FROM BakDlyOrder").length);
	}

	@Test
	public void aStoredOrderReopensForEditingAndAsReadOnly() {
		String vchcode = saveOrder("康师傅红烧牛肉面", "青岛啤酒");

		Activity_TaskInputOrderDetail form = start(Activity_TaskInputOrderDetail.class, order(vchcode, 1));
		assertEquals("康师傅食品有限公司", text(form, R.id.customerInput));
		assertEquals("销售部", text(form, R.id.departmentInput));
		// Deleting row 1 asks for confirmation; after the positive answer and a save, only the
		// first goods remains and BakDlyOrder has one row, so editing replaces the stored lines
		// rather than adding to them.
		click(row(list(form), 1, R.id.order_item_b_save));
		answer(DialogInterface.BUTTON_POSITIVE);
		click(form, R.id.saveButton);
		assertArrayEquals(new String[] { "00001" }, query("SELECT PtypeId FROM BakDlyOrder")[0]);
		assertEquals(1, query("SELECT * FROM BakDlyOrder").length);

		// Mode 2 hides the save and add buttons and disables the row fields.
		Activity_TaskInputOrderDetail view = start(Activity_TaskInputOrderDetail.class, order(vchcode, 2));
		assertEquals(View.GONE, view.findViewById(R.id.saveButton).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.addGoodsButton).getVisibility());
		assertFalse(row(list(view), 0, R.id.order_item_barcode).isEnabled());
	}

	@Test
	public void anOrderWhoseDepartmentLeftTheBaseDataStillReopens() {
		String vchcode = saveOrder("可口可乐");
		// Clearing Department removes the base row that the stored DeptID points to, yet the
		// reopened form must still load its customer and its single line.
		app.dbHelper.getDbcommon().execSql("DELETE FROM Department");

		Activity_TaskInputOrderDetail form = start(Activity_TaskInputOrderDetail.class, order(vchcode, 1));

		assertEquals("康师傅食品有限公司", text(form, R.id.customerInput));
		assertEquals(1, list(form).getAdapter().getCount());
	}

	@Test
	public void backAsksBeforeLeavingAnUnsavedOrder() {
		backAsksBeforeLeaving(open());
	}
}
