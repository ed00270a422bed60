package com.pribelix.qd.ui.taskinput;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;

import unnamed.QueryResult;
import unnamed.SearchPanel;

/** Test helper: a user's hand on the form fields and the search panel they open. */
final class PanelHand {
	private PanelHand() {
	}

	/**
	 * The search panel is one instance per process, built on the first screen's context; each test
	 * runs in a new application, so it gets a new panel.
	 */
	static void newPanel() {
		try {
			java.lang.reflect.Field instance = SearchPanel.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on a field: its touch listener opens the panel or the date picker. */
	static void touch(View field) {
		long t = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	static PopupWindow panel() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Types the text on the panel's keyboard and presses 确定. */
	static void type(String text) {
		KeyboardView keys = (KeyboardView) panel().getContentView().findViewById(R.id.keyboard_view);
		for (char c : text.toCharArray()) {
			tap(keys, c == '.' ? 5 : c);
		}
		tap(keys, 7);
		idle();
	}

	private static void tap(KeyboardView keys, int code) {
		for (Keyboard.Key k : keys.getKeyboard().getKeys()) {
			if (k.codes[0] == code) {
				float x = k.x + k.width / 2f + keys.getPaddingLeft();
				float y = k.y + k.height / 2f + keys.getPaddingTop();
				long t = SystemClock.uptimeMillis();
				keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				keys.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				return;
			}
		}
		fail("no key " + code);
	}

	/** Taps the result row that shows the text. */
	static void pick(String text) {
		GridView grid = (GridView) panel().getContentView().findViewById(R.id.result_grid);
		ListAdapter rows = grid.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, grid);
			if (shows(row, text)) {
				grid.performItemClick(row, i, rows.getItemId(i));
				idle();
				return;
			}
		}
		fail("no result row " + text);
	}

	static void confirm() {
		panel().getContentView().findViewById(R.id.confirm_button).performClick();
		idle();
	}

	/** Opens a picker field's panel, asks for every entry and taps the one that shows the text. */
	static void choose(View field, String text) {
		touch(field);
		type("");
		pick(text);
	}

	/** Types a number into a number field through its panel. */
	static void enter(View field, String number) {
		touch(field);
		type(number);
	}

	/** The rows the query finds in the app's database (none: an empty array). */
	static String[][] stored(String sql) {
		QueryResult result = ((MyApplication) RuntimeEnvironment.getApplication()).dbHelper.getDbcommon()
				.querySql(sql);
		return result == null || result.getRows() == 0 ? new String[0][] : result.getData();
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
