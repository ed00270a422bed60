package com.pribelix.qd.ui.taskinput;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.pribelix.qd.R;

import unnamed.SearchPanel;

/** The search panel as a user works it: a touch on a field, key taps, a tap on a result. */
final class Panel {
	private Panel() {
	}

	/** The panel is one per process, built on the application of its first use: built anew per test. */
	static void reset() {
		try {
			Field instance = SearchPanel.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
	}

	static View shown() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** Taps the keys of the key panel that carry these codes. */
	static void keys(int... codes) {
		KeyboardView view = (KeyboardView) shown().findViewById(R.id.keyboard_view);
		for (int code : codes) {
			Keyboard.Key key = null;
			for (Keyboard.Key k : view.getKeyboard().getKeys()) {
				if (k.codes[0] == code) {
					key = k;
				}
			}
			assertTrue("no key " + code, key != null);
			float x = key.x + key.width / 2f + view.getPaddingLeft();
			float y = key.y + key.height / 2f + view.getPaddingTop();
			long t = SystemClock.uptimeMillis();
			view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		ShadowLooper.idleMainLooper();
	}

	/** Types the text key by key ('.' is key 5, '-' key 3), then taps the confirm key (7). */
	static void type(String text) {
		for (char c : text.toCharArray()) {
			keys(c == '.' ? 5 : c == '-' ? 3 : c);
		}
		keys(7);
	}

	/** Taps the result row at that position. */
	static void tapRow(int position) {
		GridView grid = (GridView) shown().findViewById(R.id.result_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** Taps a view of the result panel. */
	static void click(int id) {
		shown().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
