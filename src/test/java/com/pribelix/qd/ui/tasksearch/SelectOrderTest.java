/*
 * Covers the order search screen in two tests. The first test searches with the upload spinner at
 * position 1 and opens each order in its own form: Activity_sellOrderDetail with stateForm 1 for
 * type 8, and Activity_TaskInputOrderDetail for type 7. It then reloads on an OK result, deletes
 * an order after the dialog, and ends with a search for text that matches nothing, which leaves no
 * rows and shows the searchResultNull toast. The second test uses an account without the
 * sales-order permission and checks that a tap starts nothing and toasts
 * message_loss_select_limit.
 */
package com.pribelix.qd.ui.tasksearch;

import static com.pribelix.qd.testing.FormDriver.click;
import static com.pribelix.qd.testing.FormDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

@RunWith(RobolectricTestRunner.class)
public class SelectOrderTest {

	private static List<View> rows(Activity screen) {
		return Searches.rows(screen.findViewById(R.id.select_goodsorder_result_layout), R.id.result_item_order_layout);
	}

	@Test
	public void findsOpensRefreshesAndDeletesOrders() {
		Fixture.syncedAndLoggedIn();
		Searches.order(8, "XD-0001", false);
		Searches.order(7, "CD-0001", false);
		Activity_selectOrder screen = Searches.open(Activity_selectOrder.class);

		// today's dates are filled in; only documents not yet uploaded
		((Spinner) screen.findViewById(R.id.select_goodsorder_upload_spinner)).setSelection(1);
		click(screen, R.id.select_goodsorder_search_btn);
		// Kept in a local only for the two taps below; after the reload the rows are fetched
		// again.
		List<View> rows = rows(screen);
		assertEquals(2, rows.size());
		assertEquals("XD-0001", Searches.shown(rows.get(0), "Number"));
		assertEquals("华联超市", Searches.shown(rows.get(0), "bfullname"));

		rows.get(0).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_sellOrderDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("XD-0001", ((DlyNdxOrderEntity) opened.getSerializableExtra("DlyNdxOrderEntity")).getNumber());
		assertEquals(1, opened.getIntExtra("stateForm", 0));
		rows.get(1).performClick();
		assertEquals(Activity_TaskInputOrderDetail.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// the form saved another order and came back: the list is read again
		Searches.order(8, "XD-0002", false);
		// The replayed RESULT_OK makes the screen re-query, so the order inserted just before
		// shows up as a third row.
		shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
		assertEquals(3, rows(screen).size());

		assertTrue(rows(screen).get(0).performLongClick());
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, rows(screen).size());
		// The dialog removes the DlyNdxOrder row, not just the list row: 3 - 1 = 2.
		assertEquals(2, Fixture.app().dbHelper.getDbcommon().querySql("SELECT * FROM DlyNdxOrder").getRows());

		((EditText) screen.findViewById(R.id.select_goodsorder_edt)).setText("XYZ");
		click(screen, R.id.select_goodsorder_search_btn);
		assertEquals(0, rows(screen).size());
		assertEquals(screen.getString(R.string.searchResultNull), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void salesOrderNeedsItsPermission() {
		// Logs in with a second fixture account and then loads only base data, instead of calling
		// syncedAndLoggedIn.
		Fixture.logIn("李娜", "654321");
		Fixture.baseData();
		Searches.order(8, "XD-0001", false);
		Activity_selectOrder screen = Searches.open(Activity_selectOrder.class);
		click(screen, R.id.select_goodsorder_search_btn);

		rows(screen).get(0).performClick();
		// Nothing is started, so the permission check happens before the form is launched.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(screen.getString(R.string.message_loss_select_limit), ShadowToast.getTextOfLatestToast());
	}
}
