/*
 * Robolectric tests that drive the stock-count screen Activity_checkTable through its own views.
 * They cover adding goods through the goods picker, a blank row, a camera barcode or a typed code;
 * saving a new count and then editing it, checked against the StockCheck and BakPtypeStock tables;
 * refusing an incomplete save; and the back key, plus the read-only view of an uploaded count.
 * setUp logs in on synced data and holds the screen's background tasks, so scan() chooses when
 * they run by settling that executor. The list helpers lay out the ListView so that its rows exist
 * as child views.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.BakPtypeStockEntity;
import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.util.barcode.msc.barcode.Capture2dBarcodeActivity;

import unnamed.BroadcastRegistrar;
import unnamed.OperateSettingsDao;
import unnamed.QueryResult;
import unnamed.StockRepository;

@RunWith(RobolectricTestRunner.class)
public class CheckTableTest {
	/**
	 * Executor from holdTasks; queued work stays pending until settle(background) drains it, so a
	 * test can assert after a lookup has fully finished.
	 */
	private PausedExecutorService background;

	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
		background = holdTasks();
	}

	/** 门店仓 as the default stock, stored as the operate settings screen stores it. */
	static void defaultStock() {
		StockEntity store = new StockEntity();
		store.setKtypeid("00002");
		store.setKfullname("门店仓");
		// Saves stock 00002 into the operate settings, so a new count's stock field starts as 门店仓;
		// the first two tests depend on this, while the save-refusal test leaves it out so that
		// the stock is empty.
		new OperateSettingsDao(Fixture.app()).insertOperateSettingsEntity(1, store, null, null, null, null, 1, 0);
	}

	/** A new count, as the check-in screen opens it. */
	static Activity_checkTable open() {
		return start(Activity_checkTable.class);
	}

	static ListView rows(Activity screen) {
		// A ListView creates child views only after layout, so rows are read through laidOut;
		// without it getChildAt would find no children.
		return laidOut((ListView) screen.findViewById(R.id.listview_task_check));
	}

	static View row(Activity screen, int position) {
		// The position is a child index, and it equals the adapter position only while the list
		// starts at its first row, which holds for the few rows these tests build.
		return rows(screen).getChildAt(position);
	}

	/** Scans a code into the form as the camera scanner hands it back. */
	void scan(Activity_checkTable screen, String code) {
		// The barcode button must start Capture2dBarcodeActivity with request code 0, because the
		// result below is handed back against that same started intent.
		screen.findViewById(R.id.btn_task_barcode).performClick();
		IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Capture2dBarcodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
		assertEquals(0, scanner.requestCode);
		// The scanned code travels under the "barcode" extra with RESULT_OK, as the scanner
		// returns it; settle then runs the goods lookup the result starts.
		shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", code));
		settle(background);
	}

	@Test
	public void aCountTakesGoodsBySearchBlankRowAndBarcodeAndEachRowIsLookedUpCountedOrDeleted() {
		defaultStock();
		Activity_checkTable screen = open();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(screen, R.id.input_date));
		assertEquals("张伟", text(screen, R.id.input_employee));
		assertEquals("门店仓", text(screen, R.id.input_stock));
		// A new count opens with one blank row, so every later count is that blank row plus the
		// rows added since.
		assertEquals(1, rows(screen).getAdapter().getCount());

		// several goods at once from the stock's goods
		pickGoods(screen.findViewById(R.id.btn_task_checkForm_AddGoods), 0, 1);
		// Two goods picked from the picker are appended after the blank row: 1 + 2 = 3.
		assertEquals(3, rows(screen).getAdapter().getCount());
		assertEquals("康师傅红烧牛肉面", text(row(screen, 1), R.id.goods_edt_name));
		assertEquals("农夫山泉矿泉水", text(row(screen, 2), R.id.goods_edt_name));
		// A picked goods row starts with quantity 0.0 rather than an empty box.
		assertEquals("0.0", text(row(screen, 2), R.id.goods_edt_num));

		screen.findViewById(R.id.btn_task_Add_Goods).performClick();
		// The add button appends a second blank row, which is later deleted at position 3.
		assertEquals(4, rows(screen).getAdapter().getCount());

		// barcodes: one match adds it, none says so, several open the barcode search
		scan(screen, "6901234000047");
		// A barcode with exactly one match adds its goods straight away: row 4, with category and
		// unit shown together.
		assertEquals(5, rows(screen).getAdapter().getCount());
		assertEquals("青岛啤酒", text(row(screen, 4), R.id.goods_edt_name));
		assertEquals("酒水,瓶", text(row(screen, 4), R.id.goods_txv_stylecolortext));
		scan(screen, "123456789");
		// With no match the only effect is the toast; the row count stays 5.
		assertEquals("没有找到该条码对应的商品", ShadowToast.getTextOfLatestToast());
		assertEquals(5, rows(screen).getAdapter().getCount());
		scan(screen, "69012340000");
		// With several matches a search grid of 5 candidates opens; tapping the third and
		// confirming adds 可口可乐 as row 5.
		assertEquals(5, grid().getAdapter().getCount());
		tapRow(2);
		confirm();
		assertEquals(6, rows(screen).getAdapter().getCount());
		assertEquals("可口可乐", text(row(screen, 5), R.id.goods_edt_name));

		// the first, blank row gets its goods by code
		enter(row(screen, 0).findViewById(R.id.goods_edt_code), "sp002");
		// A lowercase code is shown uppercased and fills the name, so the row matches codes
		// case-insensitively.
		assertEquals("SP002", text(row(screen, 0), R.id.goods_edt_code));
		assertEquals("农夫山泉矿泉水", text(row(screen, 0), R.id.goods_edt_name));

		// a quantity is split over the goods' units: 30 bottles of beer, 12 a box
		enter(row(screen, 4).findViewById(R.id.goods_edt_num), "30");
		assertEquals("30.0", text(row(screen, 4), R.id.goods_edt_num));
		// Beer has 12 bottles to a box, so 30 bottles = 2 × 12 + 6, shown as 2箱6瓶.
		assertEquals("2箱6瓶", text(row(screen, 4), R.id.goods_txv_stylecolorclick));

		// the blank row goes after the question
		row(screen, 3).findViewById(R.id.goods_btn_search).performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除该盘点商品吗？", shadowOf(question).getMessage().toString());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(5, rows(screen).getAdapter().getCount());
		// The removed row at position 3 is the second blank one; the rows after it shift up, so
		// the beer moves from 4 to 3.
		assertEquals("青岛啤酒", text(row(screen, 3), R.id.goods_edt_name));
		// The entity behind the screen holds one detail for each of the 5 remaining rows,
		// including the first row now filled by code.
		assertEquals(5, Activity_checkTable.getStockCheckEntity(screen).getDetails().size());
	}

	@Test
	public void aNewCountIsSavedWithItsRowsAndAnEditReplacesThem() {
		defaultStock();
		Activity_checkTable screen = open();
		enter(row(screen, 0).findViewById(R.id.goods_edt_code), "sp004");
		enter(row(screen, 0).findViewById(R.id.goods_edt_num), "30");
		((TextView) screen.findViewById(R.id.input_order_summary)).setText("月末盘点");
		// Counter 5 is read before the save; a successful save must raise it by exactly one, as
		// checked after the save.
		int number = new OperateSettingsDao(Fixture.app()).selectLastRecordIndex(5);
		screen.findViewById(R.id.btn_form_save).performClick();

		assertEquals("盘点单保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		List<Intent> sent = shadowOf(Fixture.app()).getBroadcastIntents();
		// The last two broadcasts must be taskInputAction and then taskSearchAction, in that
		// order.
		assertEquals(BroadcastRegistrar.taskInputAction, sent.get(sent.size() - 2).getAction());
		assertEquals(BroadcastRegistrar.taskSearchAction, sent.get(sent.size() - 1).getAction());
		assertEquals(number + 1, new OperateSettingsDao(Fixture.app()).selectLastRecordIndex(5));
		QueryResult check = Fixture.app().dbHelper.getDbcommon().querySql(
				"SELECT Vchcode, Date, etypeid, ktypeid, summary, IsUpload, userid FROM StockCheck");
		assertEquals(1, check.getRows());
		String vchcode = check.getData()[0][0];
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), check.getData()[0][1]);
		// Employee 00001 and stock 00002 are stored as ids, while the screen shows names.
		assertEquals("00001", check.getData()[0][2]);
		assertEquals("00002", check.getData()[0][3]);
		assertEquals("月末盘点", check.getData()[0][4]);
		// IsUpload 0 marks the count as not uploaded, which is what lets the search reopen it for
		// editing below.
		assertEquals("0", check.getData()[0][5]);
		assertEquals("1", check.getData()[0][6]);
		QueryResult lines = Fixture.app().dbHelper.getDbcommon().querySql("SELECT PtypeId, Qty FROM BakPtypeStock WHERE Vchcode=?", vchcode);
		assertEquals(1, lines.getRows());
		assertEquals("00004", lines.getData()[0][0]);
		assertEquals(30.0, Double.parseDouble(lines.getData()[0][1]), 0);

		// opened again from the stock-count search: not uploaded, so it can be edited
		StockCheckEntity found = (StockCheckEntity) new StockRepository(Fixture.app())
				.getStockCheckEntities(new com.pribelix.qd.datainfo.search_entiy.SearchCheckEntity()).elementAt(0);
		// The screen's mode comes from the stateForm extra, taken from the entity itself; for a
		// count that is not uploaded it is the edit mode.
		Intent edit = new Intent(Fixture.app(), Activity_checkTable.class).putExtra("StockCheckEntity", found)
				.putExtra("stateForm", found.getStateForForm());
		Activity_checkTable again = start(Activity_checkTable.class, edit);
		assertEquals("月末盘点", text(again, R.id.input_order_summary));
		assertEquals("青岛啤酒", text(row(again, 0), R.id.goods_edt_name));
		// The saved quantity of 30 comes back split into units again, proving that the units are
		// recomputed on load.
		assertEquals("2箱6瓶", text(row(again, 0), R.id.goods_txv_stylecolorclick));
		((TextView) again.findViewById(R.id.input_order_summary)).setText("复盘");
		again.findViewById(R.id.btn_task_Add_Goods).performClick();
		enter(row(again, 1).findViewById(R.id.goods_edt_code), "sp001");
		enter(row(again, 1).findViewById(R.id.goods_edt_num), "5");
		again.findViewById(R.id.btn_form_save).performClick();
		assertEquals("盘点单修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
		// Still one StockCheck row: an edit updates the saved count rather than adding a second
		// one.
		assertEquals("复盘", Fixture.app().dbHelper.getDbcommon().querySql("SELECT summary FROM StockCheck").getData()[0][0]);
		lines = Fixture.app().dbHelper.getDbcommon().querySql("SELECT PtypeId, Qty FROM BakPtypeStock WHERE Vchcode=? ORDER BY PtypeId", vchcode);
		// The edit replaces the detail lines with the screen's two rows; ORDER BY PtypeId puts the
		// new goods 00001 first.
		assertEquals(2, lines.getRows());
		assertEquals("00001", lines.getData()[0][0]);
		assertEquals(5.0, Double.parseDouble(lines.getData()[0][1]), 0);
	}

	@Test
	public void saveRefusesAMissingHeaderFieldNoRowsOrARowWithoutQuantity() {
		// No defaultStock here, so the stock field is empty and it is the first thing save checks.
		Activity_checkTable screen = open();
		screen.findViewById(R.id.btn_form_save).performClick();
		assertEquals("请输入仓库", ShadowToast.getTextOfLatestToast());

		// Typing a short code into the stock field looks it up and fills in 门店仓.
		enter(screen.findViewById(R.id.input_stock), "mdc");
		assertEquals("门店仓", text(screen, R.id.input_stock));
		enter(row(screen, 0).findViewById(R.id.goods_edt_code), "sp001");
		screen.findViewById(R.id.btn_form_save).performClick();
		// A row with goods but no quantity is refused, even with the header complete.
		assertEquals("数量必须大于0", ShadowToast.getTextOfLatestToast());

		row(screen, 0).findViewById(R.id.goods_btn_search).performClick();
		// Deleting the only row leaves none, which gives the third refusal.
		answer(AlertDialog.BUTTON_POSITIVE);
		screen.findViewById(R.id.btn_form_save).performClick();
		assertEquals("请至少添加一条商品明细", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// None of the three refusals wrote a StockCheck row.
		assertEquals(0, Fixture.app().dbHelper.getDbcommon().querySql("SELECT * FROM StockCheck").getRows());
	}

	@Test
	public void backAsksBeforeLeavingANewCountAndAnUploadedOneOnlyShows() {
		Activity_checkTable screen = open();
		// Both key-down and key-up are sent, as a real back press would be, before the question
		// shows.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("盘点单尚未保存，确定退出吗？", shadowOf(question).getMessage().toString());
		assertFalse(screen.isFinishing());
		// The neutral button dismisses the question and keeps the screen open.
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.btn_form_back).performClick();
		// The back button shows the same question, and yes finishes the screen.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());

		StockCheckEntity uploaded = new StockCheckEntity();
		uploaded.setDate("2026-01-31");
		uploaded.setEtypeid("00001");
		uploaded.setKtypeid("00001");
		// IsUpload 1 makes getStateForForm give the read-only state when the count is reopened.
		uploaded.setIsUpload(1);
		BakPtypeStockEntity line = new BakPtypeStockEntity();
		line.setPtypeId("00003");
		line.setpfullname("可口可乐");
		line.setQty(48.0);
		uploaded.getDetails().addElement(line);
		new StockRepository(Fixture.app()).insertStockCheckEntity(uploaded);
		Intent view = new Intent(Fixture.app(), Activity_checkTable.class).putExtra("StockCheckEntity", uploaded)
				.putExtra("stateForm", uploaded.getStateForForm());
		Activity_checkTable shown = start(Activity_checkTable.class, view);
		// Only ids were stored; the screen resolves stock 00001 to 总仓 itself.
		assertEquals("总仓", text(shown, R.id.input_stock));
		// 48 bottles of cola come out as whole boxes with no remainder, so no bottle part is
		// shown.
		assertEquals("2箱", text(row(shown, 0), R.id.goods_txv_stylecolorclick));
		// In the read-only state save, add and per-row delete are hidden, and the stock field is
		// disabled.
		assertEquals(View.GONE, shown.findViewById(R.id.btn_form_save).getVisibility());
		assertEquals(View.GONE, shown.findViewById(R.id.btn_task_Add_Goods).getVisibility());
		assertEquals(View.GONE, row(shown, 0).findViewById(R.id.goods_btn_search).getVisibility());
		assertFalse(shown.findViewById(R.id.input_stock).isEnabled());
		shown.findViewById(R.id.btn_form_back).performClick();
		// With nothing to save, back finishes the screen at once without a question.
		assertTrue(shown.isFinishing());
	}
}
