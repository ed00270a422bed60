/*
 * Drives the sales-order form under Robolectric, checking the screen and what a save writes to
 * DlyNdxOrder and BakDlyOrder. Tests open the form with no extras for a new order, or with
 * order(vchcode, mode) for a stored one. They act through the shared form-driver helpers and read
 * results back by SQL. The application from the fixture is kept so that tests can insert settings
 * and query hung orders through the DAOs directly. saveOrder saves an order and returns its
 * Vchcode for the reopen test.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchHangEntity;
import com.pribelix.qd.testing.Fixture;

import unnamed.BroadcastRegistrar;
import unnamed.DateUtil;
import unnamed.DlyNdxOrderDao;
import unnamed.OperateSettingsDao;

@RunWith(RobolectricTestRunner.class)
public class SellOrderDetailTest {
	/**
	 * Set fresh in setUp and passed to the DAOs, which need it as their context.
	 */
	private MyApplication app;

	@Before
	public void setUp() {
		app = Fixture.syncedAndLoggedIn();
	}

	/** The input grid's 销售订单 opens the form with no extras. */
	private static Activity_sellOrderDetail open() {
		// Opening with no extras gives a new, blank order.
		return start(Activity_sellOrderDetail.class);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.detailList);
	}

	/** A new order for 华联超市 from 总仓 with the goods, saved; its Vchcode. */
	private String saveOrder(String... goods) {
		// Fills the customer and stock that save requires, so only the goods vary. It returns
		// max(Vchcode) as a string, which is the order just saved, and callers splice it into SQL.
		Activity_sellOrderDetail form = open();
		pick(form.findViewById(R.id.customerEdit), "华联超市");
		pick(form.findViewById(R.id.stockEdit), "总仓");
		pickGoods(form.findViewById(R.id.btnSearchGoods), goods);
		click(form, R.id.btnSave);
		return query("SELECT max(Vchcode) FROM DlyNdxOrder")[0][0];
	}

	@Test
	public void aFormTheSystemRebuildsKeepsItsRowsAndSavesThem() {
		// Customer, stock and two goods picked before the rebuild must all survive it, and two
		// order rows are stored.
		ActivityController<Activity_sellOrderDetail> screen = controller(Activity_sellOrderDetail.class, new Intent());
		pick(screen.get().findViewById(R.id.customerEdit), "华联超市");
		pick(screen.get().findViewById(R.id.stockEdit), "总仓");
		pickGoods(screen.get().findViewById(R.id.btnSearchGoods), "康师傅红烧牛肉面", "农夫山泉矿泉水");
		click(screen.recreate().visible().get(), R.id.btnSave);
		assertEquals(2, query("SELECT * FROM BakDlyOrder").length);
	}

	@Test
	public void aNewOrderTakesItsNumberAndTheUsersDefaultsAndTotalsFollowTheRows() {
		Activity_sellOrderDetail form = open();

		// The XSDD prefix, today's date and the counter 0001.
		assertEquals("XSDD" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.numberEdit));
		assertEquals("张伟", text(form, R.id.employeeEdit));
		assertEquals("销售部", text(form, R.id.departmentEdit));

		pick(form.findViewById(R.id.customerEdit), "华联超市");
		assertEquals("华联超市", text(form, R.id.customerEdit));
		pickGoods(form.findViewById(R.id.btnSearchGoods), "康师傅红烧牛肉面", "可口可乐");
		// the blank row the form starts with, then the two goods at 华联超市's 批发价
		assertEquals(3, list(form).getAdapter().getCount());
		assertEquals("5.4", text(form, R.id.total));
		assertEquals("3.0", text(form, R.id.goodsCount));

		// Raising row 1 to 2 adds one more at 3.0: the total goes from 5.4 to 8.4 and the count
		// from 3.0 to 4.0.
		enter(row(list(form), 1, R.id.order_item_quantity), "2");
		assertEquals("8.4", text(form, R.id.total));
		assertEquals("4.0", text(form, R.id.goodsCount));
		// A header discount of 0.5 halves 8.4 to 4.2.
		enter(form.findViewById(R.id.discountEdit), "0.5");
		assertEquals("4.2", text(form, R.id.total));
		// a row added with "+" starts with the header discount
		click(form, R.id.btnNewLine);
		assertEquals("0.5", text(row(list(form), 3, R.id.order_item_edtDiscount)));
	}

	@Test
	public void theRowButtonsCountByUnitsAndScanIntoTheRow() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_sellOrderDetail form = open();
		pick(form.findViewById(R.id.customerEdit), "华联超市");
		pickGoods(form.findViewById(R.id.btnSearchGoods), "康师傅红烧牛肉面");

		// Counting by units on row 1 brings the total to 72.0. The scan on row 0 then fills it
		// with 农夫山泉矿泉水 and adds 1.5, for 73.5.
		units(form, row(list(form), 1, R.id.order_item_tvDetail), 1, 2, "00001", "24", "1箱");
		assertEquals("72.0", text(form, R.id.total));

		scan(form, row(list(form), 0, R.id.order_item_b_cancel), 0, "6901234000023");
		assertEquals("农夫山泉矿泉水", text(row(list(form), 0, R.id.order_item_barcode)));
		assertEquals("73.5", text(form, R.id.total));
	}

	@Test
	public void aSavedOrderIsStoredWithItsRowsTheNumberAdvancesAndTheGridsAreTold() {
		String vchcode = saveOrder("康师傅红烧牛肉面");

		String number = "XSDD" + DateUtil.getDate("yyyyMMdd") + "0001";
		// VchType 8, the number, four id columns all 00001, a total of 3 for one unit at price 3,
		// and not hung.
		assertArrayEquals(new String[] { "8", number, "00001", "00001", "00001", "00001", "3", "0" },
				query("SELECT VchType, Number, btypeid, etypeid, ktypeid, DeptID, TOTAL, IsHang"
						+ " FROM DlyNdxOrder WHERE Vchcode=" + vchcode)[0]);
		// the blank row is dropped
		String[][] rows = query("SELECT PtypeId, Qty, price, total, UnitId FROM BakDlyOrder WHERE Vchcode="
				+ vchcode);
		assertEquals(1, rows.length);
		assertArrayEquals(new String[] { "00001", "1", "3", "3", "1" }, rows[0]);
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskInputAction));
		assertTrue(broadcasts().contains(BroadcastRegistrar.taskSearchAction));
		// The save advanced the counter, so the next new order takes 0002.
		assertEquals("XSDD" + DateUtil.getDate("yyyyMMdd") + "0002", text(open(), R.id.numberEdit));
	}

	@Test
	public void saveAsksBeforeStoringAZeroTotalRowAsAGiftAndStopsAtAMissingField() {
		Activity_sellOrderDetail form = open();
		pick(form.findViewById(R.id.customerEdit), "华联超市");
		pickGoods(form.findViewById(R.id.btnSearchGoods), "可口可乐");
		// With no stock picked, save stores nothing.
		click(form, R.id.btnSave);
		assertEquals(0, query("SELECT * FROM DlyNdxOrder").length);

		pick(form.findViewById(R.id.stockEdit), "总仓");
		// A zero price raises a confirm naming the goods, and nothing is written until yes. The
		// row is then stored as 00003 with total 0.
		enter(row(list(form), 1, R.id.order_item_priceBox), "0");
		click(form, R.id.btnSave);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("可口可乐"));
		assertEquals(0, query("SELECT * FROM DlyNdxOrder").length);
		answer(DialogInterface.BUTTON_POSITIVE);

		assertArrayEquals(new String[] { "00003", "0" }, query("SELECT PtypeId, total FROM BakDlyOrder")[0]);
		assertTrue(form.isFinishing());
	}

	@Test
	public void aRowRemarkIsStoredWithTheRow() {
		Activity_sellOrderDetail form = open();
		pick(form.findViewById(R.id.customerEdit), "华联超市");
		pick(form.findViewById(R.id.stockEdit), "总仓");
		pickGoods(form.findViewById(R.id.btnSearchGoods), "青岛啤酒");
		((EditText) row(list(form), 1, R.id.order_item_editWatched)).setText("冰镇");
		click(form, R.id.btnSave);

		assertArrayEquals(new String[] { "00004", "冰镇" }, query("SELECT PtypeId, commment FROM BakDlyOrder")[0]);
	}

	@Test
	public void aHungOrderSkipsTheRequiredFieldsAndIsFoundAmongTheHungOnes() {
		// Inserts the operate settings directly; after this the option row with the hang box
		// shows.
		new OperateSettingsDao(app).insertOperateSettingsEntity(1, null, null, null, null, null, 1, 0);
		Activity_sellOrderDetail form = open();
		assertEquals(View.VISIBLE, form.findViewById(R.id.optionRow).getVisibility());

		((android.widget.CheckBox) form.findViewById(R.id.hangCheckBox)).setChecked(true);
		// Hung, the order saves with no customer or stock picked.
		click(form, R.id.btnSave);

		// The DAO's hang query with an empty search entity returns exactly this order, with an
		// empty btypeid.
		List hung = new DlyNdxOrderDao(app).selectDlyNdxOrderEntity_hang(app, new SearchHangEntity());
		assertEquals(1, hung.size());
		assertEquals("XSDD" + DateUtil.getDate("yyyyMMdd") + "0001", ((DlyNdxOrderEntity) hung.get(0)).getNumber());
		assertEquals("", ((DlyNdxOrderEntity) hung.get(0)).getBtypeid());
	}

	@Test
	public void aStoredOrderReopensForEditingAndAsReadOnly() {
		String vchcode = saveOrder("康师傅红烧牛肉面", "可口可乐");

		// Mode 1 reopens the order for editing; mode 2 below opens it read-only, as its assertions
		// show.
		Activity_sellOrderDetail form = start(Activity_sellOrderDetail.class, order(vchcode, 1));
		assertEquals("华联超市", text(form, R.id.customerEdit));
		assertEquals("总仓", text(form, R.id.stockEdit));
		assertEquals("5.4", text(form, R.id.total));
		// Deleting row 0 with yes removes the 3.0 康师傅红烧牛肉面 row (5.4 → 2.4). Saving leaves only
		// 00003 in BakDlyOrder, and the total in the header.
		click(row(list(form), 0, R.id.order_item_b_save));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2.4", text(form, R.id.total));
		click(form, R.id.btnSave);
		assertArrayEquals(new String[] { "00003" }, query("SELECT PtypeId FROM BakDlyOrder WHERE Vchcode=" + vchcode)[0]);
		assertEquals(1, query("SELECT * FROM BakDlyOrder").length);
		assertEquals("2.4", query("SELECT TOTAL FROM DlyNdxOrder WHERE Vchcode=" + vchcode)[0][0]);

		// Read-only: save is hidden, and both the header fields and the row inputs are disabled.
		Activity_sellOrderDetail view = start(Activity_sellOrderDetail.class, order(vchcode, 2));
		assertEquals(View.GONE, view.findViewById(R.id.btnSave).getVisibility());
		assertFalse(view.findViewById(R.id.customerEdit).isEnabled());
		assertFalse(row(list(view), 0, R.id.order_item_quantity).isEnabled());
	}

	@Test
	public void backAsksBeforeLeavingAnUnsavedOrder() {
		// Runs the shared check that back prompts before an unsaved order is left.
		backAsksBeforeLeaving(open());
	}
}
