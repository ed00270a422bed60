/*
 * Tests the units screen that the count table opens for a row: it splits the row's quantity over
 * the goods' units and sends the edited total back. unitsOfBeer fills the only count row with
 * sp004 and 30, clicks its units cell, and returns the recorded start-for-result. Each test builds
 * Activity_checkNum from that intent by hand, and one feeds the result back through receiveResult.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.testing.Fixture;

@RunWith(RobolectricTestRunner.class)
public class CheckNumTest {

	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
	}

	static View row(Activity screen, int list, int position) {
		// getChildAt counts laid-out child views, not adapter positions, so this finds only rows
		// that are on screen after laidOut.
		return laidOut((ListView) screen.findViewById(list)).getChildAt(position);
	}

	/** A count with 30 bottles of beer (12 a box) in its only row, whose units screen is opened. */
	static IntentForResult unitsOfBeer(Activity_checkTable count) {
		enter(row(count, R.id.listview_task_check, 0).findViewById(R.id.goods_edt_code), "sp004");
		enter(row(count, R.id.listview_task_check, 0).findViewById(R.id.goods_edt_num), "30");
		row(count, R.id.listview_task_check, 0).findViewById(R.id.goods_txv_stylecolorclick).performClick();
		return shadowOf(count).getNextStartedActivityForResult();
	}

	@Test
	public void countsPerUnitGoBackAsTheRowsQuantityAndText() {
		Activity_checkTable count = start(Activity_checkTable.class);
		IntentForResult opened = unitsOfBeer(count);
		assertEquals(Activity_checkNum.class.getName(), opened.intent.getComponent().getClassName());
		Activity_checkNum units = Robolectric.buildActivity(Activity_checkNum.class, opened.intent).setup().get();

		// 30 bottles at 12 a box split into 2.0 boxes and 6.0 bottles, and TV2 shows each unit's
		// size in bottles.
		View bottles = row(units, R.id.listView_checkNum, 0);
		assertEquals("瓶", text(bottles, R.id.checkLedgetTV1));
		assertEquals("6.0", text(bottles, R.id.checkLedgetET));
		assertEquals("1.0", text(bottles, R.id.checkLedgetTV2));
		View boxes = row(units, R.id.listView_checkNum, 1);
		assertEquals("箱", text(boxes, R.id.checkLedgetTV1));
		assertEquals("2.0", text(boxes, R.id.checkLedgetET));
		assertEquals("12.0", text(boxes, R.id.checkLedgetTV2));

		// Changing bottles to 3 gives 2 × 12 + 3 = 27.0 as num, and des lists boxes first as 2箱3瓶.
		enter(bottles.findViewById(R.id.checkLedgetET), "3");
		assertEquals("3.0", text(row(units, R.id.listView_checkNum, 0), R.id.checkLedgetET));
		units.findViewById(R.id.btnConfirm_checkNum).performClick();
		assertTrue(units.isFinishing());
		// Confirm returns result code 1 rather than RESULT_OK, and the count screen is fed that
		// same code.
		assertEquals(1, shadowOf(units).getResultCode());
		Intent result = shadowOf(units).getResultIntent();
		assertEquals("27.0", result.getStringExtra("num"));
		assertEquals("2箱3瓶", result.getStringExtra("des"));

		shadowOf(count).receiveResult(opened.intent, 1, result);
		View line = row(count, R.id.listview_task_check, 0);
		assertEquals("27.0", text(line, R.id.goods_edt_num));
		assertEquals("2箱3瓶", text(line, R.id.goods_txv_stylecolorclick));
		// The stored detail's quantity follows the result as well as the shown text.
		assertEquals(27.0, ((com.pribelix.qd.datainfo.entity.BakPtypeStockEntity) Activity_checkTable
				.getStockCheckEntity(count).getDetails().elementAt(0)).getQty(), 0);
	}

	@Test
	public void aBlankOrNegativeCountIsRefusedAndCancelReturnsNothing() {
		Activity_checkTable count = start(Activity_checkTable.class);
		Activity_checkNum units = Robolectric.buildActivity(Activity_checkNum.class, unitsOfBeer(count).intent).setup().get();

		// A blank entry and a negative entry get the same toast and leave the box count at 2.0.
		enter(row(units, R.id.listView_checkNum, 1).findViewById(R.id.checkLedgetET), "");
		assertEquals("请输入不小于0的数值", ShadowToast.getTextOfLatestToast());
		// The reset ensures the second check cannot pass on the first entry's toast.
		ShadowToast.reset();
		enter(row(units, R.id.listView_checkNum, 1).findViewById(R.id.checkLedgetET), "-1");
		assertEquals("请输入不小于0的数值", ShadowToast.getTextOfLatestToast());
		assertEquals("2.0", text(row(units, R.id.listView_checkNum, 1), R.id.checkLedgetET));

		// Cancel finishes with RESULT_CANCELED and sends nothing back.
		units.findViewById(R.id.btnCancel_checkNum).performClick();
		assertTrue(units.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(units).getResultCode());
	}
}
