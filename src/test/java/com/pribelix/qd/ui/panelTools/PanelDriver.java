package com.pribelix.qd.ui.panelTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;

import unnamed.SearchPanel;

/** Drives testActivity and the search panel as a user does: touches, key taps, taps on the list. */
final class PanelDriver {

	/** testActivity keeping what the panel hands back to onListener, as a form receives it. */
	public static class Screen extends testActivity {
		final List<Object[]> picks = new ArrayList<Object[]>();

		@Override
		public void onListener(Object... vals) {
			picks.add(vals);
		}

		/** The value of the only hand-back, checked to come with the given view. */
		Object pick(View from) {
			assertEquals(1, picks.size());
			assertTrue(picks.get(0)[0] == from);
			return picks.remove(0)[1];
		}
	}

	private PanelDriver() {
	}

	/**
	 * testActivity started by its intent. The panel is a process-wide singleton holding the DAOs of
	 * the application that built it; each test has a fresh application, so it is built anew.
	 */
	static Screen start() {
		try {
			Field instance = SearchPanel.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return Robolectric.buildActivity(Screen.class).setup().get();
	}

	/** A form field (inputType as the form layouts give it) set up as the forms' setData does. */
	static MyEditText field(Screen screen, String inputType, SEARCH_TYPE type) {
		MyEditText field = new MyEditText(screen,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, inputType).build());
		((ViewGroup) screen.findViewById(R.id.panel_tab_container_first_title).getParent()).addView(field);
		field.setSearchType(type);
		field.addTouchListener(screen, screen);
		idle();
		return field;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up at x across the view's middle. */
	static void touch(View view, float x) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static void touch(View view) {
		touch(view, 1);
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The content of the popup shown last: the key panel or the result list. */
	static View panel() {
		assertTrue(popup().isShowing());
		return popup().getContentView();
	}

	static String text(int id) {
		return ((TextView) panel().findViewById(id)).getText().toString();
	}

	static KeyboardView keyboard() {
		return (KeyboardView) panel().findViewById(R.id.keyboard_view);
	}

	/** Taps the keys of the key panel that carry these codes. */
	static void keys(int... codes) {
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
	static void search(String text) {
		for (char c : text.toCharArray()) {
			keys(c == '.' ? 5 : c == '*' ? 8 : c == '-' ? 3 : c);
		}
		keys(7);
	}

	static GridView grid() {
		return (GridView) panel().findViewById(R.id.result_grid);
	}

	/** The text each row of the result list shows. */
	static List<String> rows() {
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
	static void assertRows(String... names) {
		List<String> rows = rows();
		assertEquals(rows.toString(), names.length, rows.size());
		for (int i = 0; i < names.length; i++)
			assertTrue(rows.toString(), rows.get(i).contains(names[i]));
	}

	static void tapRow(int position) {
		GridView grid = grid();
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	static void click(int id) {
		panel().findViewById(id).performClick();
		idle();
	}
}
