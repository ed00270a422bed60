package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.ui.taskinput.PanelHand.choose;
import static com.pribelix.qd.ui.taskinput.PanelHand.confirm;
import static com.pribelix.qd.ui.taskinput.PanelHand.enter;
import static com.pribelix.qd.ui.taskinput.PanelHand.idle;
import static com.pribelix.qd.ui.taskinput.PanelHand.pick;
import static com.pribelix.qd.ui.taskinput.PanelHand.stored;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchHangEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.util.barcode.msc.barcode.Capture2dBarcodeActivity;

import unnamed.BroadcastRegistrar;
import unnamed.DateUtil;
import unnamed.DlyNdxOrderDao;
import unnamed.OperateSettingsDao;

@RunWith(RobolectricTestRunner.class)
public class SellOrderDetailTest {
	private MyApplication app;

	@Before
	public void setUp() {
		app = Fixture.syncedAndLoggedIn();
		PanelHand.newPanel();
	}

	/** The input grid's 销售订单 opens the form with no extras. */
	private Activity_sellOrderDetail open() {
		return Robolectric.buildActivity(Activity_sellOrderDetail.class,
				new Intent(app, Activity_sellOrderDetail.class)).setup().get();
	}

	/** The order search opens a stored order with the entity and the form state. */
	private Activity_sellOrderDetail open(String vchcode, int stateForm) {
		DlyNdxOrderEntity order = new DlyNdxOrderEntity(app);
		order.setVchcode(Integer.parseInt(vchcode));
		Intent intent = new Intent(app, Activity_sellOrderDetail.class);
		intent.putExtra("DlyNdxOrderEntity", order);
		intent.putExtra("stateForm", stateForm);
		return Robolectric.buildActivity(Activity_sellOrderDetail.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(Activity a, int index) {
		return ((ListView) a.findViewById(R.id.detailList)).getChildAt(index);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static void addGoods(Activity a, String... names) {
		click(a, R.id.btnSearchGoods);
		for (String name : names) {
			pick(name);
		}
		confirm();
	}

	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	/** A new order for 华联超市 from 总仓 with the goods, saved; its Vchcode. */
	private String saveOrder(String... goods) {
		Activity_sellOrderDetail form = open();
		choose(form.findViewById(R.id.customerEdit), "华联超市");
		choose(form.findViewById(R.id.stockEdit), "总仓");
		addGoods(form, goods);
		click(form, R.id.btnSave);
		return stored("SELECT max(Vchcode) FROM DlyNdxOrder")[0][0];
	}

	@Test
	public void aNewOrderTakesItsNumberAndTheUsersDefaultsAndTotalsFollowTheRows() {
		Activity_sellOrderDetail form = open();

		assertEquals("XSDD" + DateUtil.getDate("yyyyMMdd") + "0001", text(form, R.id.numberEdit));
		assertEquals("张伟", text(form, R.id.employeeEdit));
		assertEquals("销售部", text(form, R.id.departmentEdit));

		choose(form.findViewById(R.id.customerEdit), "华联超市");
		assertEquals("华联超市", text(form, R.id.customerEdit));
		addGoods(form, "康师傅红烧牛肉面", "可口可乐");
		// the blank row the form starts with, then the two goods at 华联超市's 批发价
		assertEquals(3, ((ListView) form.findViewById(R.id.detailList)).getAdapter().getCount());
		assertEquals("5.4", text(form, R.id.total));
		assertEquals("3.0", text(form, R.id.goodsCount));

		enter(row(form, 1).findViewById(R.id.order_item_quantity), "2");
		assertEquals("8.4", text(form, R.id.total));
		assertEquals("4.0", text(form, R.id.goodsCount));
		enter(form.findViewById(R.id.discountEdit), "0.5");
		assertEquals("4.2", text(form, R.id.total));
	}

	@Test
	public void theRowButtonsCountByUnitsAndScanIntoTheRow() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_sellOrderDetail form = open();
		choose(form.findViewById(R.id.customerEdit), "华联超市");
		addGoods(form, "康师傅红烧牛肉面");

		row(form, 1).findViewById(R.id.order_item_tvDetail).performClick();
		ShadowActivity.IntentForResult counter = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Activity_checkNum.class.getName(), counter.intent.getComponent().getClassName());
		assertEquals(1, counter.intent.getIntExtra("index", -1));
		assertEquals(2, counter.intent.getIntExtra("entityType", 0));
		assertEquals("00001", ((BakDlyOrderEntity) counter.intent.getSerializableExtra("BakDlyOrderEntity"))
				.getPtypeId());
		shadowOf(form).receiveResult(counter.intent, Activity.RESULT_OK,
				new Intent().putExtra("position", 1).putExtra("num", "24").putExtra("des", "1箱"));
		idle();
		assertEquals("72.0", text(form, R.id.total));

		row(form, 0).findViewById(R.id.order_item_b_cancel).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Capture2dBarcodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
		assertEquals(0, scanner.intent.getIntExtra("goodIndex", -1));
		shadowOf(form).receiveResult(scanner.intent, Activity.RESULT_OK,
				new Intent().putExtra("barcode", "6901234000023").putExtra("goodIndex", 0));
		idle();
		assertEquals("农夫山泉矿泉水",
				((TextView) row(form, 0).findViewById(R.id.order_item_barcode)).getText().toString());
		assertEquals("73.5", text(form, R.id.total));
	}

	@Test
	public void aSavedOrderIsStoredWithItsRowsTheNumberAdvancesAndTheGridsAreTold() {
		String vchcode = saveOrder("康师傅红烧牛肉面");

		String number = "XSDD" + DateUtil.getDate("yyyyMMdd") + "0001";
		assertArrayEquals(new String[] { "8", number, "00001", "00001", "00001", "00001", "3", "0" },
				stored("SELECT VchType, Number, btypeid, etypeid, ktypeid, DeptID, TOTAL, IsHang"
						+ " FROM DlyNdxOrder WHERE Vchcode=" + vchcode)[0]);
		// the blank row is dropped
		String[][] rows = stored("SELECT PtypeId, Qty, price, total, UnitId FROM BakDlyOrder WHERE Vchcode="
				+ vchcode);
		assertEquals(1, rows.length);
		assertArrayEquals(new String[] { "00001", "1", "3", "3", "1" }, rows[0]);
		List<String> told = new ArrayList<String>();
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			told.add(broadcast.getAction());
		}
		assertTrue(told.contains(BroadcastRegistrar.taskInputAction));
		assertTrue(told.contains(BroadcastRegistrar.taskSearchAction));
		assertEquals("XSDD" + DateUtil.getDate("yyyyMMdd") + "0002", text(open(), R.id.numberEdit));
	}

	@Test
	public void saveAsksBeforeStoringAZeroTotalRowAsAGiftAndStopsAtAMissingField() {
		Activity_sellOrderDetail form = open();
		choose(form.findViewById(R.id.customerEdit), "华联超市");
		addGoods(form, "可口可乐");
		click(form, R.id.btnSave);
		assertEquals(0, stored("SELECT * FROM DlyNdxOrder").length);

		choose(form.findViewById(R.id.stockEdit), "总仓");
		enter(row(form, 1).findViewById(R.id.order_item_priceBox), "0");
		click(form, R.id.btnSave);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("可口可乐"));
		assertEquals(0, stored("SELECT * FROM DlyNdxOrder").length);
		answer(DialogInterface.BUTTON_POSITIVE);

		assertArrayEquals(new String[] { "00003", "0" }, stored("SELECT PtypeId, total FROM BakDlyOrder")[0]);
		assertTrue(form.isFinishing());
	}

	@Test
	public void aRowRemarkIsStoredWithTheRow() {
		Activity_sellOrderDetail form = open();
		choose(form.findViewById(R.id.customerEdit), "华联超市");
		choose(form.findViewById(R.id.stockEdit), "总仓");
		addGoods(form, "青岛啤酒");
		((EditText) row(form, 1).findViewById(R.id.order_item_editWatched)).setText("冰镇");
		click(form, R.id.btnSave);

		assertArrayEquals(new String[] { "00004", "冰镇" }, stored("SELECT PtypeId, commment FROM BakDlyOrder")[0]);
	}

	@Test
	public void aHungOrderSkipsTheRequiredFieldsAndIsFoundAmongTheHungOnes() {
		new OperateSettingsDao(app).insertOperateSettingsEntity(1, null, null, null, null, null, 1, 0);
		Activity_sellOrderDetail form = open();
		assertEquals(View.VISIBLE, form.findViewById(R.id.optionRow).getVisibility());

		((android.widget.CheckBox) form.findViewById(R.id.hangCheckBox)).setChecked(true);
		click(form, R.id.btnSave);

		List hung = new DlyNdxOrderDao(app).selectDlyNdxOrderEntity_hang(app, new SearchHangEntity());
		assertEquals(1, hung.size());
		assertEquals("XSDD" + DateUtil.getDate("yyyyMMdd") + "0001", ((DlyNdxOrderEntity) hung.get(0)).getNumber());
		assertEquals("", ((DlyNdxOrderEntity) hung.get(0)).getBtypeid());
	}

	@Test
	public void aStoredOrderReopensForEditingAndAsReadOnly() {
		String vchcode = saveOrder("康师傅红烧牛肉面", "可口可乐");

		Activity_sellOrderDetail form = open(vchcode, 1);
		assertEquals("华联超市", text(form, R.id.customerEdit));
		assertEquals("总仓", text(form, R.id.stockEdit));
		assertEquals("5.4", text(form, R.id.total));
		row(form, 0).findViewById(R.id.order_item_b_save).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2.4", text(form, R.id.total));
		click(form, R.id.btnSave);
		assertArrayEquals(new String[] { "00003" }, stored("SELECT PtypeId FROM BakDlyOrder WHERE Vchcode=" + vchcode)[0]);
		assertEquals(1, stored("SELECT * FROM BakDlyOrder").length);
		assertEquals("2.4", stored("SELECT TOTAL FROM DlyNdxOrder WHERE Vchcode=" + vchcode)[0][0]);

		Activity_sellOrderDetail view = open(vchcode, 2);
		assertEquals(View.GONE, view.findViewById(R.id.btnSave).getVisibility());
		assertFalse(view.findViewById(R.id.customerEdit).isEnabled());
		assertFalse(row(view, 0).findViewById(R.id.order_item_quantity).isEnabled());
	}

	@Test
	public void backAsksBeforeLeavingAnUnsavedOrder() {
		Activity_sellOrderDetail form = open();
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(form.isFinishing());

		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
	}
}
