package com.pribelix.qd.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.ui.taskinput.Activity_checkNum;
import com.pribelix.qd.util.barcode.msc.barcode.Capture2dBarcodeActivity;

import unnamed.OperateSettingsDao;
import unnamed.QueryResult;
import unnamed.SearchPanel;

/**
 * Drives the screens and the search panel their fields open as a user does: touches, key taps on
 * the panel, taps on its result list, clicks, answers to questions; and reads what they show and
 * store.
 */
public final class FormDriver {
	private FormDriver() {
	}

	/**
	 * The screen started by its intent as the app starts it (the input grid: no extras; a search:
	 * the document and its stateForm). The search panel is one per process, bound to the
	 * application that built it; each test runs in a new application, so it is built anew.
	 */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return controller(screen, intent).get();
	}

	/** The started form's controller, e.g. to have the system take it down and rebuild it. */
	public static <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
		ReflectionHelpers.setStaticField(SearchPanel.class, "instance", null);
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	/** A stored document (Dlyndx) as a search hands it to its form. */
	public static Intent document(String vchcode, int stateForm) {
		DlyndxEntity document = new DlyndxEntity(Fixture.app());
		document.setVchcode(Integer.parseInt(vchcode));
		return new Intent().putExtra("DlyndxEntity", document).putExtra("stateForm", stateForm);
	}

	/** A stored order (DlyNdxOrder) as the order search hands it to its form. */
	public static Intent order(String vchcode, int stateForm) {
		DlyNdxOrderEntity order = new DlyNdxOrderEntity(Fixture.app());
		order.setVchcode(Integer.parseInt(vchcode));
		return new Intent().putExtra("DlyNdxOrderEntity", order).putExtra("stateForm", stateForm);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The main looper idled, then a moment for the screen's own threads. */
	public static void idleAWhile() {
		idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles a while until the condition holds, five seconds at most. */
	public static void await(BooleanSupplier done) {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			idleAWhile();
		}
	}

	/** Async tasks held back until settle(). */
	public static PausedExecutorService holdTasks() {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		return background;
	}

	/** The main looper and the held tasks run in turn until neither has work left. */
	public static void settle(PausedExecutorService background) {
		do {
			idle();
		} while (background.runAll() > 0);
	}

	/** A finger down and up at x across the view's middle. */
	public static void touch(View view, float x) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	public static void touch(View view) {
		touch(view, 1);
	}

	public static void click(View view) {
		view.performClick();
		idle();
	}

	public static void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	/** Back pressed and released. */
	public static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Back on an unsaved form asks first; the form closes on yes. */
	public static void backAsksBeforeLeaving(Activity form) {
		back(form);
		assertFalse(form.isFinishing());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
	}

	/** The question shown last, answered with that button. */
	public static void answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		idle();
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.findViewById(id));
	}

	public static String text(View parent, int id) {
		return text(parent.findViewById(id));
	}

	/** The view with that id in a list's row, as shown on the screen. */
	public static View row(ListView list, int position, int id) {
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
	}

	/** The list laid out tall enough that each of its rows is a child view. */
	public static ListView laidOut(ListView list) {
		idle();
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list;
	}

	// the search panel

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The content of the popup shown last: the key panel or the result list. */
	public static View panel() {
		assertTrue(popup().isShowing());
		return popup().getContentView();
	}

	/** The text of a view of the panel. */
	public static String panelText(int id) {
		return text(panel(), id);
	}

	/** Taps a view of the panel. */
	public static void tapPanel(int id) {
		click(panel().findViewById(id));
	}

	public static void confirm() {
		tapPanel(R.id.confirm_button);
	}

	public static KeyboardView keyboard() {
		return (KeyboardView) panel().findViewById(R.id.keyboard_view);
	}

	/** Taps the keys of the key panel that carry these codes. */
	public static void keys(int... codes) {
		KeyboardView view = keyboard();
		for (int code : codes) {
			Keyboard.Key key = null;
			for (Keyboard.Key k : view.getKeyboard().getKeys()) {
				if (k.codes[0] == code)
					key = k;
			}
			assertTrue("no key " + code, key != null);
			float x = key.x + key.width / 2f + view.getPaddingLeft();
			float y = key.y + key.height / 2f + view.getPaddingTop();
			long t = SystemClock.uptimeMillis();
			view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		idle();
	}

	/** Types the text key by key ('.', '*' and '-' are keys 5, 8 and 3), then taps search (key 7). */
	public static void type(String text) {
		for (char c : text.toCharArray()) {
			keys(c == '.' ? 5 : c == '*' ? 8 : c == '-' ? 3 : c);
		}
		keys(7);
	}

	/** A number or a code typed into a field through its key panel. */
	public static void enter(View field, String text) {
		touch(field);
		type(text);
	}

	public static GridView grid() {
		return (GridView) panel().findViewById(R.id.result_grid);
	}

	/** The text each row of the result list shows. */
	public static List<String> rows() {
		GridView grid = grid();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			rows.add(texts(grid.getAdapter().getView(i, null, grid)).trim());
		}
		return rows;
	}

	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + " ";
		String all = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all += texts(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}

	/** The list shows exactly these names, one a row, in this order. */
	public static void assertRows(String... names) {
		List<String> rows = rows();
		assertEquals(rows.toString(), names.length, rows.size());
		for (int i = 0; i < names.length; i++)
			assertTrue(rows.toString(), rows.get(i).contains(names[i]));
	}

	public static void tapRow(int position) {
		GridView grid = grid();
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	/** Taps the result row that shows the text. */
	public static void tapRow(String text) {
		GridView grid = grid();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (shows(grid.getAdapter().getView(i, null, grid), text)) {
				tapRow(i);
				return;
			}
		}
		fail("no result row " + text + " in " + rows());
	}

	private static boolean shows(View view, String text) {
		return withText(view, text) != null;
	}

	/** The view, or the first view inside it, that shows the text; null if none. */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Picks a header value: touch the field, search with no text, tap the row of the list. */
	public static void pick(View field, int row) {
		touch(field);
		type("");
		tapRow(row);
	}

	/** Picks a header value: touch the field, search with no text, tap the row that shows the text. */
	public static void pick(View field, String text) {
		touch(field);
		type("");
		tapRow(text);
	}

	/** Multi search: the goods rows ticked one by one, then confirm. */
	public static void pickGoods(View searchButton, int... rows) {
		click(searchButton);
		for (int row : rows) {
			tapRow(row);
		}
		confirm();
	}

	/** Multi search: the goods that show these names ticked one by one, then confirm. */
	public static void pickGoods(View searchButton, String... names) {
		click(searchButton);
		for (String name : names) {
			tapRow(name);
		}
		confirm();
	}

	// a goods row's screens

	/** The row's scan button opens the scanner for that row, which hands the code back. */
	public static void scan(Activity form, View button, int index, String barcode) {
		click(button);
		Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Capture2dBarcodeActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(index, scan.getIntExtra("goodIndex", -1));
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("barcode", barcode).putExtra("goodIndex", index));
		idle();
	}

	/**
	 * The row's units button opens quantity by units with the row's goods (entityType 1: a
	 * document's BakDlyEntity, 2: an order's BakDlyOrderEntity), which hands back the count.
	 */
	public static void units(Activity form, View button, int index, int entityType, String ptypeid, String num,
			String des) {
		click(button);
		IntentForResult units = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Activity_checkNum.class.getName(), units.intent.getComponent().getClassName());
		assertEquals(index, units.intent.getIntExtra("index", -1));
		assertEquals(entityType, units.intent.getIntExtra("entityType", 0));
		assertEquals(ptypeid, entityType == 1
				? ((BakDlyEntity) units.intent.getSerializableExtra("BakDlyEntity")).getPtypeId()
				: ((BakDlyOrderEntity) units.intent.getSerializableExtra("BakDlyOrderEntity")).getPtypeId());
		shadowOf(form).receiveResult(units.intent, Activity.RESULT_OK,
				new Intent().putExtra("position", index).putExtra("num", num).putExtra("des", des));
		idle();
	}

	/**
	 * Row 0 of a goods document form: its scan button fills it with the goods of the code, its
	 * units button with the count by units.
	 */
	public static void scanAndCountRow0(Activity form, ListView list, String barcode, String name, String ptypeid,
			String num, String des) {
		scan(form, row(list, 0, R.id._del), 0, barcode);
		assertEquals(name, text(row(list, 0, R.id.name_v)));
		units(form, row(list, 0, R.id.confirm), 0, 1, ptypeid, num, des);
		assertEquals(num + ".0", text(row(list, 0, R.id.amount_tv)));
		assertEquals(des, text(row(list, 0, R.id.confirm)));
	}

	/**
	 * The goods document stored last, reopened by a search: to edit (stateForm 1) it shows its
	 * partner and its two rows, and a row's new quantity is saved into stock and total; to view
	 * (stateForm 2) the save and the hidden buttons are gone and the partner and the rows locked.
	 */
	public static void editThenView(Class<? extends Activity> screen, int listId, int partnerId, String partner,
			int position, String quantity, String ptypeid, double stockAfter, double totalAfter, int saveId,
			int... hiddenIds) {
		Intent edit = document(query("SELECT Vchcode FROM Dlyndx")[0][0], 1);
		Activity form = start(screen, edit);
		assertEquals(partner, text(form, partnerId));
		ListView list = (ListView) form.findViewById(listId);
		assertEquals(2, list.getAdapter().getCount());
		enter(row(list, position, R.id.amount_tv), quantity);
		click(form, saveId);
		assertTrue(form.isFinishing());
		assertEquals(stockAfter, stock(ptypeid), 0);
		assertEquals(totalAfter, Double.parseDouble(query("SELECT Total FROM Dlyndx")[0][0]), 0);

		Activity view = start(screen, edit.putExtra("stateForm", 2));
		assertEquals(View.GONE, view.findViewById(saveId).getVisibility());
		for (int hidden : hiddenIds) {
			assertEquals(View.GONE, view.findViewById(hidden).getVisibility());
		}
		assertFalse(view.findViewById(partnerId).isEnabled());
		assertFalse(row((ListView) view.findViewById(listId), 0, R.id.amount_tv).isEnabled());
	}

	/**
	 * A touch on the arrow of a row's price box opens its options; they stay open through the
	 * frames that follow until one is tapped.
	 */
	public static void pickPrice(ComboBox price, String option) {
		touch(price, price.getWidth() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PopupWindow options = ComboBox.getPopup(price);
		assertTrue(options.isShowing());
		View choice = withText(options.getContentView(), option);
		assertTrue("no option " + option, choice != null);
		click(choice);
	}

	// the database and the broadcasts

	/** Rows of a query on the app's database. */
	public static String[][] query(String sql, String... args) {
		QueryResult result = Fixture.app().dbHelper.getDbcommon().querySql(sql, args);
		return result.getRows() == 0 ? new String[0][] : result.getData();
	}

	/** The local stock change of the goods in stock 00001. */
	public static double stock(String ptypeid) {
		return Double.parseDouble(query(
				"SELECT QtyChangedInLocal FROM GoodsStocksInLocal WHERE PtypeId=? AND KtypeId='00001'", ptypeid)[0][0]);
	}

	/**
	 * Operate settings as that screen stores them: stock 00001 总仓, account 现金, supplier 00004,
	 * customer 00001 华联超市, and the hang and print-after-save flags.
	 */
	public static void settings(int hang, int print) {
		StockEntity stock = new StockEntity();
		stock.setKtypeid("00001");
		stock.setKfullname("总仓");
		AtypeEntity account = new AtypeEntity();
		account.setAtypeid("0000100001");
		account.setAfullname("现金");
		new OperateSettingsDao(Fixture.app()).insertOperateSettingsEntity(1, stock, account,
				partner("00004", "康师傅食品有限公司"), partner("00001", "华联超市"), null, hang, print);
	}

	public static BtypeEntity partner(String id, String name) {
		BtypeEntity partner = new BtypeEntity();
		partner.setBtypeid(id);
		partner.setBfullname(name);
		return partner;
	}

	/** The actions of the broadcasts sent so far. */
	public static List<String> broadcasts() {
		List<String> sent = new ArrayList<String>();
		for (Intent i : shadowOf(Fixture.app()).getBroadcastIntents())
			sent.add(i.getAction());
		return sent;
	}
}
