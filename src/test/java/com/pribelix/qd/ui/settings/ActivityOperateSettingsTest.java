package com.pribelix.qd.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.testing.Fixture;

import unnamed.QueryResult;
import unnamed.SearchPanel;

/** The defaults for new documents, picked through the search panel and kept in operateSettings. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOperateSettingsTest {

	@Before
	public void freshPanel() {
		// the panel is one per process and keeps the views of the application that built it
		ReflectionHelpers.setStaticField(SearchPanel.class, "instance", null);
	}

	private static ActivityOperateSettings open() {
		return Robolectric.buildActivity(ActivityOperateSettings.class,
				new Intent(Fixture.app(), ActivityOperateSettings.class)).setup().get();
	}

	/** Taps the field, asks the panel's keyboard for the whole list and taps the row showing name. */
	static void pick(View field, String name) {
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		SearchPanel panel = SearchPanel.getInstance(Fixture.app());
		KeyboardView keys = (KeyboardView) panel.pw.getContentView().findViewById(R.id.keyboard_view);
		tapKey(keys, 7);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) panel.pw.getContentView().findViewById(R.id.result_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			if (texts(row).contains(name)) {
				grid.performItemClick(row, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(name + " not in the list: " + grid.getAdapter().getCount() + " rows");
	}

	/** Presses the key with that code on the panel's keyboard (what KeyboardView does on a tap). */
	static void tapKey(KeyboardView keys, int code) {
		KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(keys,
				"getOnKeyboardActionListener");
		listener.onKey(code, new int[] { code });
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString() + "|";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	private static String text(ActivityOperateSettings screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String[] savedRow(MyApplication app) {
		QueryResult rows = app.dbHelper.getDbcommon().querySql("select * from operateSettings");
		assertEquals(1, rows.getRows());
		return rows.getData()[0];
	}

	@Test
	public void picksAreSavedAsTheOneRowAndShownWhenReopened() {
		MyApplication app = Fixture.syncedAndLoggedIn();
		ActivityOperateSettings screen = open();
		pick(screen.findViewById(R.id.op_stock_value), "门店仓");
		pick(screen.findViewById(R.id.op_group_value), "银行存款");
		pick(screen.findViewById(R.id.op_company_value), "农夫山泉股份有限公司");
		pick(screen.findViewById(R.id.op_company_two_value), "万家批发部");
		pick(screen.findViewById(R.id.op_user_value), "李娜");
		((CheckBox) screen.findViewById(R.id.op_enabled)).setChecked(false);
		((CheckBox) screen.findViewById(R.id.op_enabled_third)).setChecked(true);
		screen.findViewById(R.id.title_save_btn).performClick();

		assertEquals("设置保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertArrayEquals(new String[] { "0", "00002", "门店仓", "0000100002", "银行存款", "00005", "农夫山泉股份有限公司",
				"00003", "万家批发部", "0", "1", "2", "李娜" }, savedRow(app));

		ActivityOperateSettings again = open();
		assertEquals("门店仓", text(again, R.id.op_stock_value));
		assertEquals("银行存款", text(again, R.id.op_group_value));
		assertEquals("农夫山泉股份有限公司", text(again, R.id.op_company_value));
		assertEquals("万家批发部", text(again, R.id.op_company_two_value));
		assertEquals("李娜", text(again, R.id.op_user_value));
		assertEquals(View.VISIBLE, again.findViewById(R.id.op_user_clear).getVisibility());
		assertEquals(false, ((CheckBox) again.findViewById(R.id.op_enabled)).isChecked());
		assertEquals(true, ((CheckBox) again.findViewById(R.id.op_enabled_third)).isChecked());
	}

	@Test
	public void theUserCannotNotifyHimself() {
		MyApplication app = Fixture.syncedAndLoggedIn();
		ActivityOperateSettings screen = open();
		pick(screen.findViewById(R.id.op_user_value), "张伟");
		assertEquals("通知人不能是自己哦！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.op_user_value));

		screen.findViewById(R.id.title_save_btn).performClick();
		String[] row = savedRow(app);
		assertEquals("", row[11]);
		assertEquals("", row[12]);
	}
}
