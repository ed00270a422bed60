/*
 * Exercises the hung-document screen, which lists hung sales documents from Dlyndx alongside hung
 * orders from DlyNdxOrder. Of the three seeded documents, only the two marked true appear. A sales
 * row opens Activity_sellDetail and an order row opens Activity_sellOrderDetail, each carrying its
 * entity as a serializable extra. An OK result from the order form reloads the list. The popup
 * then prints a sales document or deletes it without a question, while an order is deleted after a
 * dialog that clears both its header and line tables.
 */
package com.pribelix.qd.ui.tasksearch;

import static com.pribelix.qd.testing.FormDriver.click;
import static com.pribelix.qd.testing.FormDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

@RunWith(RobolectricTestRunner.class)
public class SelectHangOrderTest {

	private static List<View> rows(Activity screen) {
		return Searches.rows(screen.findViewById(R.id.select_hang_goodsorder_result_layout), R.id.result_item_layout);
	}

	/**
	 * The table name is concatenated into the SQL, so only the fixed table names used below are
	 * passed.
	 */
	private static int saved(String table) {
		return Fixture.app().dbHelper.getDbcommon().querySql("SELECT * FROM " + table).getRows();
	}

	@Test
	public void reopensPrintsAndDeletesHungDocuments() {
		Fixture.syncedAndLoggedIn();
		Searches.document(11, "XS-0001", true);
		Searches.order(8, "XD-0001", true);
		// Not hung, so the screen leaves it out. It is still in Dlyndx, which is why 2 rows remain
		// there after XS-0001 is deleted (3 - 1).
		Searches.document(11, "XS-0002", false);
		Activity_selectHangOrder screen = Searches.open(Activity_selectHangOrder.class);
		click(screen, R.id.select_hang_goodsorder_search_btn);
		assertEquals(2, rows(screen).size());
		assertEquals("XS-0001", Searches.shown(rows(screen).get(0), "Number"));
		assertEquals("XD-0001", Searches.shown(rows(screen).get(1), "Number"));

		rows(screen).get(0).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_sellDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("XS-0001", ((DlyndxEntity) opened.getSerializableExtra("DlyndxEntity")).getNumber());
		assertEquals(1, opened.getIntExtra("stateForm", 0));
		rows(screen).get(1).performClick();
		// Replaces `opened` with the order form's intent, whose result is replayed below.
		opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_sellOrderDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("XD-0001", ((DlyNdxOrderEntity) opened.getSerializableExtra("DlyNdxOrderEntity")).getNumber());

		// the order form hung another sale and came back: the list is read again
		Searches.document(11, "XS-0003", true);
		// Sales documents come before the order in the reloaded list, so the order moves to the
		// last of the three rows.
		shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
		assertEquals(3, rows(screen).size());

		assertTrue(rows(screen).get(0).performLongClick());
		View popup = Activity_selectHangOrder.getOperatePopup(screen).getContentView();
		// With the default radio choice, the print button prints the document of the long-pressed
		// row.
		popup.findViewById(R.id.operate_print_button).performClick();
		Searches.printed(screen, "XS-0001");

		rows(screen).get(0).performLongClick();
		popup = Activity_selectHangOrder.getOperatePopup(screen).getContentView();
		((RadioGroup) popup.findViewById(R.id.hangorder_popup_rb_print).getParent()).getChildAt(1).performClick();
		popup.findViewById(R.id.operate_print_button).performClick();
		// Checked without idle(), so this deletion has finished by the time the click returns.
		assertEquals(2, saved("Dlyndx"));
		assertEquals(2, rows(screen).size());

		// an order is deleted after the question
		rows(screen).get(1).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, saved("DlyNdxOrder"));
		// Deleting an order also empties its line table, not just the header.
		assertEquals(0, saved("BakDlyOrder"));
		assertEquals("XS-0003", Searches.shown(rows(screen).get(0), "Number"));
	}
}
