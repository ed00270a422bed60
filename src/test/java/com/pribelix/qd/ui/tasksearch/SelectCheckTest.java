/*
 * Drives the stock-count search screen through one Robolectric scenario that starts from a count
 * saved before the screen opens. The search button lists it, and a tap on the row starts the count
 * form with the entity and stateForm 1. An OK result from that form makes the screen read its list
 * again. A long press followed by the dialog's positive button then removes the row from both the
 * StockCheck table and the list.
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

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.taskinput.Activity_checkTable;

@RunWith(RobolectricTestRunner.class)
public class SelectCheckTest {

	/**
	 * Re-read after every action rather than kept, so each assertion counts the rows the result
	 * container holds at that moment.
	 */
	private static List<View> rows(Activity screen) {
		return Searches.rows(screen.findViewById(R.id.searchGoods_resultLayout), R.id.listview3_mainLayout);
	}

	@Test
	public void opensRefreshesAndDeletesStockCounts() {
		Fixture.syncedAndLoggedIn();
		Searches.count("月末盘点");
		Activity_selectCheck screen = Searches.open(Activity_selectCheck.class);
		click(screen, R.id.searchGoods_search);
		assertEquals(1, rows(screen).size());
		assertEquals("总仓", Searches.shown(rows(screen).get(0), "kfullname"));
		assertEquals("月末盘点", Searches.shown(rows(screen).get(0), "summary"));

		rows(screen).get(0).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_checkTable.class.getName(), opened.getComponent().getClassName());
		assertEquals("月末盘点", ((StockCheckEntity) opened.getSerializableExtra("StockCheckEntity")).getSummary());
		assertEquals(1, opened.getIntExtra("stateForm", 0));

		// the count form saved another count and came back: the list is read again
		Searches.count("门店抽盘");
		// The second count is inserted before the result is replayed, so the reload triggered by
		// RESULT_OK must show two rows.
		shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
		assertEquals(2, rows(screen).size());

		assertTrue(rows(screen).get(0).performLongClick());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work queued by the confirmation run before the table and the list are checked.
		idle();
		assertEquals(1, Fixture.app().dbHelper.getDbcommon().querySql("SELECT * FROM StockCheck").getRows());
		assertEquals(1, rows(screen).size());
		// The surviving row is the newer count, so the long press on row 0 deleted the older 月末盘点.
		assertEquals("门店抽盘", Searches.shown(rows(screen).get(0), "summary"));
	}
}
