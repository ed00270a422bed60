/*
 * Checks the screen of defaults for new documents. Values chosen with FormDriver's pick and check
 * boxes are saved by the title save button as the row of operateSettings and shown again when the
 * screen reopens. The customer field takes no supplier found alone on the key panel, and the
 * notify-user field refuses the logged-in user. savedRow fails unless the table holds exactly one
 * row.
 */
package com.pribelix.qd.ui.settings;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.testing.Fixture;

import unnamed.QueryResult;

/** The defaults for new documents, picked through the search panel and kept in operateSettings. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOperateSettingsTest {

	private static ActivityOperateSettings open() {
		return start(ActivityOperateSettings.class);
	}

	private static String[] savedRow(MyApplication app) {
		// Reads every column, in the table's own order, which the first test's array spells out.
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
		// Each pick is stored as id then name: stock 00002, account 0000100002, supplier 00005 and
		// customer 00003. Columns 11 and 12 hold the notified user's id and name.
		assertArrayEquals(new String[] { "0", "00002", "门店仓", "0000100002", "银行存款", "00005", "农夫山泉股份有限公司",
				"00003", "万家批发部", "0", "1", "2", "李娜" }, savedRow(app));

		ActivityOperateSettings again = open();
		assertEquals("门店仓", text(again, R.id.op_stock_value));
		assertEquals("银行存款", text(again, R.id.op_group_value));
		assertEquals("农夫山泉股份有限公司", text(again, R.id.op_company_value));
		assertEquals("万家批发部", text(again, R.id.op_company_two_value));
		assertEquals("李娜", text(again, R.id.op_user_value));
		// With a user saved, its clear button shows on reopening.
		assertEquals(View.VISIBLE, again.findViewById(R.id.op_user_clear).getVisibility());
		assertEquals(false, ((CheckBox) again.findViewById(R.id.op_enabled)).isChecked());
		assertEquals(true, ((CheckBox) again.findViewById(R.id.op_enabled_third)).isChecked());
	}

	@Test
	public void theCustomerFieldTakesNoSupplierFoundAlone() {
		Fixture.syncedAndLoggedIn();
		ActivityOperateSettings screen = open();
		touch(screen.findViewById(R.id.op_company_two_value));
		((TextView) panel().findViewById(R.id.keyboard_input_edit)).setText("农夫山泉");
		keys(7);
		assertEquals("", text(screen, R.id.op_company_two_value));
	}

	@Test
	public void theUserCannotNotifyHimself() {
		MyApplication app = Fixture.syncedAndLoggedIn();
		ActivityOperateSettings screen = open();
		// Picking the logged-in user shows the toast and leaves the field empty.
		pick(screen.findViewById(R.id.op_user_value), "张伟");
		assertEquals("通知人不能是自己哦！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.op_user_value));

		screen.findViewById(R.id.title_save_btn).performClick();
		String[] row = savedRow(app);
		// Saving after the refusal stores an empty user id and name.
		assertEquals("", row[11]);
		assertEquals("", row[12]);
	}
}
