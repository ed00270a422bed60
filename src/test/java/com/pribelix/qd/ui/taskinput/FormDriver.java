package com.pribelix.qd.ui.taskinput;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.testing.Fixture;

import unnamed.OperateSettingsDao;
import unnamed.QueryResult;
import unnamed.SearchPanel;

/** Drives a goods form and the search panel it opens as a user does: touches, key taps, row taps. */
final class FormDriver {
	private FormDriver() {
	}

	/**
	 * The form started by the intent the input grid (no extras) or a search (an entity and
	 * stateForm) gives it. The panel is a process-wide singleton bound to the application that
	 * built it, so each test builds it anew.
	 */
	static <T extends Activity> T start(Class<T> form, Intent intent) {
		try {
			Field instance = SearchPanel.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		intent.setClass(RuntimeEnvironment.getApplication(), form);
		return Robolectric.buildActivity(form, intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up on the view. */
	static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, y, 0));
		idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	/** The content of the popup shown last: the key panel or the result list. */
	static View panel() {
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Types the text on the panel's keys ('.' is key 5), then taps search (key 7). */
	static void type(String text) {
		for (char c : text.toCharArray()) {
			key(c == '.' ? 5 : c);
		}
		key(7);
	}

	private static void key(int code) {
		KeyboardView view = (KeyboardView) panel().findViewById(R.id.keyboard_view);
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
		idle();
	}

	/** Picks a header value: touch the field, search with no text, tap the row of the list. */
	static void pick(View field, int row) {
		touch(field);
		type("");
		tapRow(row);
	}

	static void tapRow(int position) {
		GridView grid = (GridView) panel().findViewById(R.id.result_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	/** Multi search: the goods rows ticked one by one, then confirm. */
	static void pickGoods(View searchButton, int... rows) {
		click(searchButton);
		for (int row : rows) {
			tapRow(row);
		}
		click(panel().findViewById(R.id.confirm_button));
	}

	/** The view with that id in the goods list's row, as shown on the screen. */
	static View row(ListView list, int position, int id) {
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
	}

	/** A number typed into a row's or the header's number field through the key panel. */
	static void enter(View field, String number) {
		touch(field);
		type(number);
	}

	/** The question shown last, answered with that button. */
	static void answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		idle();
	}

	/** Rows of a query on the app's database. */
	static String[][] query(String sql, String... args) {
		QueryResult result = Fixture.app().dbHelper.getDbcommon().querySql(sql, args);
		return result.getRows() == 0 ? new String[0][] : result.getData();
	}

	/**
	 * Operate settings as that screen stores them: stock 00001 总仓, account 现金, supplier 00004,
	 * customer 00001 华联超市, and the hang and print-after-save flags.
	 */
	static void settings(int hang, int print) {
		StockEntity stock = new StockEntity();
		stock.setKtypeid("00001");
		stock.setKfullname("总仓");
		AtypeEntity account = new AtypeEntity();
		account.setAtypeid("0000100001");
		account.setAfullname("现金");
		BtypeEntity supplier = new BtypeEntity();
		supplier.setBtypeid("00004");
		supplier.setBfullname("康师傅食品有限公司");
		BtypeEntity customer = new BtypeEntity();
		customer.setBtypeid("00001");
		customer.setBfullname("华联超市");
		new OperateSettingsDao(Fixture.app()).insertOperateSettingsEntity(1, stock, account, supplier,
				customer, null, hang, print);
	}

	/** The actions of the broadcasts sent so far. */
	static List<String> broadcasts() {
		List<String> sent = new ArrayList<String>();
		for (Intent i : shadowOf(Fixture.app()).getBroadcastIntents())
			sent.add(i.getAction());
		return sent;
	}
}
