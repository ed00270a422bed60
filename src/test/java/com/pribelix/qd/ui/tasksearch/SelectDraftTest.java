/*
 * Covers the draft search screen with two documents of types 11 and 34 that are not hung. Tapping
 * each one opens a different detail form: Activity_sellDetail with stateForm 1 for the type 11
 * row, and Activity_TaskInputDetail for the type 34 row. An OK result reloads the list. Long
 * presses then print through the popup, delete through the popup, or delete after a dialog. Each
 * deletion is checked against the Dlyndx row count and the stock of goods 00001, which pins how
 * removing a document undoes its stock effect.
 */
package com.pribelix.qd.ui.tasksearch;

import static com.pribelix.qd.testing.FormDriver.click;
import static com.pribelix.qd.testing.FormDriver.idle;
import static com.pribelix.qd.testing.FormDriver.query;
import static com.pribelix.qd.testing.FormDriver.stock;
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
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;

@RunWith(RobolectricTestRunner.class)
public class SelectDraftTest {

	private static List<View> rows(Activity screen) {
		return Searches.rows(screen.findViewById(R.id.searchOrder_resultLayout), R.id.listview4_mainLayout);
	}

	/**
	 * Counts every row of Dlyndx, the header table the deletions are checked against.
	 */
	private static int saved() {
		return Fixture.app().dbHelper.getDbcommon().querySql("SELECT * FROM Dlyndx").getRows();
	}

	@Test
	public void opensPrintsAndDeletesDrafts() {
		Fixture.syncedAndLoggedIn();
		// false keeps the document out of the hung list, so it appears among the drafts.
		Searches.document(11, "XS-0001", false);
		Searches.document(34, "JH-0001", false);
		Activity_selectDraft screen = Searches.open(Activity_selectDraft.class);
		click(screen, R.id.searchOrder_search);
		assertEquals(2, rows(screen).size());
		assertEquals("XS-0001", Searches.shown(rows(screen).get(0), "Number"));

		rows(screen).get(0).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_sellDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("XS-0001", ((DlyndxEntity) opened.getSerializableExtra("DlyndxEntity")).getNumber());
		assertEquals(1, opened.getIntExtra("stateForm", 0));
		// Row 1 is JH-0001, a type 34 document, which opens a different form from the type 11
		// sale.
		rows(screen).get(1).performClick();
		assertEquals(Activity_TaskInputDetail.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// the form saved a sales return and came back: the list is read again
		Searches.document(45, "XT-0001", false);
		// The first form's intent is replayed with RESULT_OK; the inserted type 45 document makes
		// the reloaded list three rows long.
		shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
		assertEquals(3, rows(screen).size());
		// Written as the three documents' shares of goods 00001. Deleting XS-0001 later adds its 2
		// back (4), and deleting JH-0001 takes 2 away (2).
		assertEquals(-2 + 2 + 2, stock("00001"), 1e-9);

		// a sale's long press offers print (checked) or delete
		assertTrue(rows(screen).get(0).performLongClick());
		// The activity's static accessor returns the popup window; its content view holds the
		// choice buttons and the confirm layout.
		View popup = Activity_selectDraft.getOperatePopup(screen).getContentView();
		// With the radio group left at its first option, the confirm layout prints rather than
		// deletes.
		popup.findViewById(R.id.taskinputmore_uploadLayout).performClick();
		Searches.printed(screen, "XS-0001");

		rows(screen).get(0).performLongClick();
		popup = Activity_selectDraft.getOperatePopup(screen).getContentView();
		((RadioGroup) popup.findViewById(R.id.rbOp1).getParent()).getChildAt(1).performClick();
		popup.findViewById(R.id.taskinputmore_uploadLayout).performClick();
		idle();
		// One header is gone, and JH-0001 moves up to row 0.
		assertEquals(2, saved());
		assertEquals("JH-0001", Searches.shown(rows(screen).get(0), "Number"));
		// the sale's line goes with it, and so does the stock it took
		assertEquals(2, query("SELECT * FROM BakDly").length);
		// Removing the sale returns the 2 it took, so 2 + 2 = 4.
		assertEquals(2 + 2, stock("00001"), 1e-9);

		// a purchase is deleted after the question
		rows(screen).get(0).performLongClick();
		// The type 34 document goes through a confirmation dialog rather than the popup.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, saved());
		assertEquals(1, rows(screen).size());
		// Deleting JH-0001 removes the 2 it added, leaving 2.
		assertEquals(2, stock("00001"), 1e-9);
	}
}
