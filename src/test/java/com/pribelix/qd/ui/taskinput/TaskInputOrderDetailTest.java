package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.ui.taskinput.PanelHand.choose;
import static com.pribelix.qd.ui.taskinput.PanelHand.confirm;
import static com.pribelix.qd.ui.taskinput.PanelHand.enter;
import static com.pribelix.qd.ui.taskinput.PanelHand.idle;
import static com.pribelix.qd.ui.taskinput.PanelHand.pick;
import static com.pribelix.qd.ui.taskinput.PanelHand.stored;
import static com.pribelix.qd.ui.taskinput.PanelHand.touch;
import static com.pribelix.qd.ui.taskinput.PanelHand.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.util.barcode.msc.barcode.Capture2dBarcodeActivity;

import unnamed.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class TaskInputOrderDetailTest {
	private MyApplication app;

	@Before
	public void setUp() {
		app = Fixture.syncedAndLoggedIn();
		PanelHand.newPanel();
	}

	/** The input grid's 进货订单 opens the form with no extras. */
	private Activity_TaskInputOrderDetail open() {
		return Robolectric.buildActivity(Activity_TaskInputOrderDetail.class,
				new Intent(app, Activity_TaskInputOrderDetail.class)).setup().get();
	}

	/** The order search opens a stored order with the entity and the form state. */
	private Activity_TaskInputOrderDetail open(String vchcode, int stateForm) {
		DlyNdxOrderEntity order = new DlyNdxOrderEntity(app);
		order.setVchcode(Integer.parseInt(vchcode));
		Intent intent = new Intent(app, Activity_TaskInputOrderDetail.class);
		intent.putExtra("DlyNdxOrderEntity", order);
		intent.putExtra("stateForm", stateForm);
		return Robolectric.buildActivity(Activity_TaskInputOrderDetail.class, intent).setup().get();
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

	/** A new order from 康师傅食品有限公司 into 总仓 with the goods, saved; its Vchcode. */
	private String saveOrder(String... goods) {
		Activity_TaskInputOrderDetail form = open();
		choose(form.findViewById(R.id.customerInput), "康师傅食品有限公司");
		choose(form.findViewById(R.id.stockInput), "总仓");
		click(form, R.id.goodsSearchButton);
		for (String name : goods) {
			pick(name);
		}
		confirm();
		click(form, R.id.saveButton);
		return stored("SELECT max(Vchcode) FROM DlyNdxOrder")[0][0];
	}

	@Test
	public void aNewOrderTakesItsNumberTheUsersDefaultsAndGoodsByCodeAndBlankRows() {
		Activity_TaskInputOrderDetail form = open();

		assertEquals("JHDD" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.numberInput));
		assertEquals("张伟", text(form, R.id.employeeInput));
		assertEquals("销售部", text(form, R.id.departmentInput));

		choose(form.findViewById(R.id.customerInput), "康师傅食品有限公司");
		touch(row(form, 0).findViewById(R.id.order_item_remark));
		type("sp001");
		assertEquals("康师傅红烧牛肉面", ((TextView) row(form, 0).findViewById(R.id.order_item_barcode)).getText()
				.toString());
		assertEquals("3.0", text(form, R.id.totalView));

		click(form, R.id.addGoodsButton);
		assertEquals(2, ((ListView) form.findViewById(R.id.listView)).getAdapter().getCount());
		enter(row(form, 0).findViewById(R.id.order_item_quantity), "10");
		assertEquals("30.0", text(form, R.id.totalView));
		assertEquals("11.0", text(form, R.id.goodsCountView));
	}

	@Test
	public void theRowButtonsCountByUnitsAndAScanMatchingSeveralGoodsOffersThemAll() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_TaskInputOrderDetail form = open();
		choose(form.findViewById(R.id.customerInput), "康师傅食品有限公司");

		row(form, 0).findViewById(R.id.order_item_b_cancel).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Capture2dBarcodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
		assertEquals(0, scanner.intent.getIntExtra("goodIndex", -1));
		shadowOf(form).receiveResult(scanner.intent, Activity.RESULT_OK,
				new Intent().putExtra("barcode", "69012340000").putExtra("goodIndex", 0));
		idle();
		pick("康师傅红烧牛肉面");
		pick("农夫山泉矿泉水");
		confirm();
		assertEquals(2, ((ListView) form.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals("5.5", text(form, R.id.totalView));

		row(form, 1).findViewById(R.id.order_item_tvDetail).performClick();
		ShadowActivity.IntentForResult counter = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Activity_checkNum.class.getName(), counter.intent.getComponent().getClassName());
		assertEquals(1, counter.intent.getIntExtra("index", -1));
		assertEquals(2, counter.intent.getIntExtra("entityType", 0));
		assertEquals("00002", ((BakDlyOrderEntity) counter.intent.getSerializableExtra("BakDlyOrderEntity"))
				.getPtypeId());
		shadowOf(form).receiveResult(counter.intent, Activity.RESULT_OK,
				new Intent().putExtra("position", 1).putExtra("num", "12").putExtra("des", "12瓶"));
		idle();
		assertEquals("27.5", text(form, R.id.totalView));
	}

	@Test
	public void aSavedOrderIsStoredWithTheUsersDepartmentAndNeedsItsRequiredFields() {
		Activity_TaskInputOrderDetail form = open();
		choose(form.findViewById(R.id.customerInput), "康师傅食品有限公司");
		click(form, R.id.goodsSearchButton);
		pick("康师傅红烧牛肉面");
		confirm();
		click(form, R.id.saveButton);
		assertEquals(0, stored("SELECT * FROM DlyNdxOrder").length);

		choose(form.findViewById(R.id.stockInput), "总仓");
		click(form, R.id.saveButton);
		String[][] order = stored("SELECT VchType, Number, btypeid, etypeid, ktypeid, DeptID, TOTAL, Vchcode FROM DlyNdxOrder");
		assertArrayEquals(new String[] { "7", "JHDD" + DateUtil.getDate("yyyyMMdd") + "0001", "00004", "00001",
				"00001", "00001", "3.5" }, java.util.Arrays.copyOf(order[0], 7));
		assertArrayEquals(new String[] { "00001", "1", "3.5" },
				stored("SELECT PtypeId, Qty, total FROM BakDlyOrder WHERE Vchcode=" + order[0][7])[0]);
		assertTrue(form.isFinishing());
		assertEquals("JHDD" + DateUtil.getDate("yyyyMMdd") + "0002", text(open(), R.id.numberInput));
	}

	@Test
	public void aStoredOrderReopensForEditingAndAsReadOnly() {
		String vchcode = saveOrder("康师傅红烧牛肉面", "青岛啤酒");

		Activity_TaskInputOrderDetail form = open(vchcode, 1);
		assertEquals("康师傅食品有限公司", text(form, R.id.customerInput));
		assertEquals("销售部", text(form, R.id.departmentInput));
		row(form, 1).findViewById(R.id.order_item_b_save).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		click(form, R.id.saveButton);
		assertArrayEquals(new String[] { "00001" }, stored("SELECT PtypeId FROM BakDlyOrder")[0]);
		assertEquals(1, stored("SELECT * FROM BakDlyOrder").length);

		Activity_TaskInputOrderDetail view = open(vchcode, 2);
		assertEquals(View.GONE, view.findViewById(R.id.saveButton).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.addGoodsButton).getVisibility());
		assertFalse(row(view, 0).findViewById(R.id.order_item_barcode).isEnabled());
	}

	@Test
	public void anOrderWhoseDepartmentLeftTheBaseDataStillReopens() {
		String vchcode = saveOrder("可口可乐");
		app.dbHelper.getDbcommon().execSql("DELETE FROM Department");

		Activity_TaskInputOrderDetail form = open(vchcode, 1);

		assertEquals("康师傅食品有限公司", text(form, R.id.customerInput));
		assertEquals(1, ((ListView) form.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void backAsksBeforeLeavingAnUnsavedOrder() {
		Activity_TaskInputOrderDetail form = open();
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(form.isFinishing());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(form.isFinishing());
	}
}
