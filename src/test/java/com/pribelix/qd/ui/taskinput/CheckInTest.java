/*
 * Tests the check-in screen with a simulated GPS fix and a paused background executor. setUp loads
 * the synced, logged-in fixture and holds background tasks. A check-in click therefore takes the
 * location on the main thread and completes only when settle(background) runs the held work. The
 * tests cover checking in at a customer, the visit buttons that work only while a visit is open,
 * and checking out. Results are read from the MobileCheckIn and BtypeLocation tables.
 */
package com.pribelix.qd.ui.taskinput;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.MobileCheckInEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchMediaEntity;
import com.pribelix.qd.testing.Fixture;

import unnamed.BroadcastRegistrar;
import unnamed.MobileCheckInDao;
import unnamed.QueryResult;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
	/**
	 * Holds submitted background tasks until settle runs them, so a test controls when the wait
	 * for the location completes.
	 */
	private PausedExecutorService background;

	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
		background = holdTasks();
	}

	/** The device's position as its GPS reports it. */
	static void at(double latitude, double longitude) {
		// The fix is stamped with the current time rather than left at zero, then handed to the
		// shadowed LocationManager as a GPS report.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) Fixture.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** The check-in screen as the input grid's first item opens it: with the open visit, if any. */
	static Activity_checkIn open() {
		// The extra is the open visit, or null when none is open, in which case the screen offers
		// 签到.
		Intent intent = new Intent().putExtra("MobileCheckInEntity",
				(Serializable) new MobileCheckInDao(Fixture.app()).getCurrentMobileCheckIn());
		return start(Activity_checkIn.class, intent);
	}

	static QueryResult visits() {
		// Tests read these columns by index: 1 is State, 3 and 4 are the check-in coordinates, 5
		// and 6 the check-out coordinates, 7 is IsUpload and 8 the check-out time.
		return Fixture.app().dbHelper.getDbcommon().querySql(
				"SELECT BtypeID, State, OperaterID, CheckIn_Lat, CheckIn_Lng, CheckOut_Lat, CheckOut_Lng, IsUpload, CheckOut_DateTime FROM MobileCheckIn");
	}

	static String label(Activity_checkIn screen) {
		return text(screen, R.id.btn_checkIn_CheckIn);
	}

	@Test
	public void checkingInAtAPickedCustomerRecordsTheVisitWhereItIs() {
		at(31.2304, 121.474);
		Activity_checkIn screen = open();
		assertEquals("签到", label(screen));
		// With no partner chosen, the click is refused with a toast before any location is taken.
		screen.findViewById(R.id.btn_checkIn_CheckIn).performClick();
		assertEquals("请先选择往来单位", ShadowToast.getTextOfLatestToast());

		// Typing the shortcut letters fills in the customer's full name.
		enter(screen.findViewById(R.id.editText_checkIn_client), "hlcs");
		assertEquals("华联超市", text(screen, R.id.editText_checkIn_client));
		screen.findViewById(R.id.btn_checkIn_CheckIn).performClick();
		// the location fix is taken on the main thread, the wait for it in the background
		settle(background);

		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("签退", label(screen));
		QueryResult visit = visits();
		// One visit row is written for customer 00001 with state 1 and operator 00001, at the
		// simulated coordinates within 1e-6.
		assertEquals(1, visit.getRows());
		assertEquals("00001", visit.getData()[0][0]);
		assertEquals("1", visit.getData()[0][1]);
		assertEquals("00001", visit.getData()[0][2]);
		assertEquals(31.2304, Double.parseDouble(visit.getData()[0][3]), 1e-6);
		assertEquals(121.474, Double.parseDouble(visit.getData()[0][4]), 1e-6);
		// The customer's stored location is set from the same fix.
		QueryResult place = Fixture.app().dbHelper.getDbcommon().querySql("SELECT Lat, Lng FROM BtypeLocation WHERE BtypeID='00001'");
		assertEquals(31.2304, Double.parseDouble(place.getData()[0][0]), 1e-6);
		// the input grid now offers check-out of this visit
		assertEquals("华联超市", new MobileCheckInDao(Fixture.app()).getCurrentMobileCheckIn().getBfullName());
		// The most recent broadcast is the input-grid action, so the grid can refresh its entries.
		assertEquals(BroadcastRegistrar.taskInputAction,
				shadowOf(Fixture.app()).getBroadcastIntents().get(shadowOf(Fixture.app()).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void theVisitsFunctionsOpenOnlyWhileAVisitIsOpen() {
		Activity_checkIn none = open();
		// With no open visit, the billing button only shows a toast and starts nothing.
		none.findViewById(R.id.btn_billing_checkIn).performClick();
		assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(none).getNextStartedActivity());

		// An open visit, inserted directly for partner 00004, makes the screen open in check-out
		// mode with that partner shown.
		MobileCheckInEntity visit = new MobileCheckInEntity();
		visit.setCheckInID("V-1");
		visit.setBtypeID("00004");
		visit.setOperaterID("00001");
		visit.setCheckIn_Lat(30.0);
		visit.setCheckIn_Lng(120.0);
		new MobileCheckInDao(Fixture.app()).insertMobileCheckIn(visit);
		Activity_checkIn screen = open();
		assertEquals("签退", label(screen));
		assertEquals("康师傅食品有限公司", text(screen, R.id.editText_checkIn_supplier));

		// buttons and forms are parallel arrays: each button must start the form at the same index
		// and pass the visit V-1 along.
		int[] buttons = { R.id.btn_billing_checkIn, R.id.btn_checkBill_checkIn, R.id.btn_checkDiffer_checkIn,
				R.id.btn_deliveryOrder_checkIn, R.id.btn_detailed_checkIn, R.id.btn_deliveryReject_checkIn,
				R.id.btn_tuihuodan_checkIn, R.id.btn_gatheringOrder_checkIn, R.id.btn_expense_checkIn };
		Class<?>[] forms = { Activity_datainput.class, Activity_TaskInputOrderDetail.class, Activity_TaskInputDetail.class,
				Activity_sellOrderDetail.class, Activity_sellDetail.class, Activity_rejectgoods_sell.class,
				Activity_rejectgoods_input.class, Activity_receiptDoc.class, Activity_payDoc.class };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			Intent form = shadowOf(screen).getNextStartedActivity();
			assertEquals(forms[i].getName(), form.getComponent().getClassName());
			assertEquals("V-1", ((MobileCheckInEntity) form.getSerializableExtra("MobileCheckInEntity")).getCheckInID());
		}
		// The count table is started without the visit extra.
		screen.findViewById(R.id.btn_checkTable_checkIn).performClick();
		Intent count = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_checkTable.class.getName(), count.getComponent().getClassName());
		assertFalse(count.hasExtra("MobileCheckInEntity"));

		// The history search is scoped to the visit's partner and operator.
		screen.findViewById(R.id.btn_history_checkIn).performClick();
		Intent history = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_historyFile.class.getName(), history.getComponent().getClassName());
		SearchMediaEntity search = (SearchMediaEntity) history.getSerializableExtra("SearchMediaEntity");
		assertEquals("00004", search.getBtypeID());
		assertEquals("00001", search.getOperaterID());

		screen.findViewById(R.id.btn_checkIn_exit).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void checkingOutStoresWhereAndWhenTheVisitEnded() {
		// Visit V-2 is open at 31.0, 121.0, and the device is then placed at 31.5, 121.5, so the
		// check-out coordinates differ from the check-in ones.
		MobileCheckInEntity visit = new MobileCheckInEntity();
		visit.setCheckInID("V-2");
		visit.setBtypeID("00001");
		visit.setOperaterID("00001");
		visit.setCheckIn_Lat(31.0);
		visit.setCheckIn_Lng(121.0);
		new MobileCheckInDao(Fixture.app()).insertMobileCheckIn(visit);
		at(31.5, 121.5);
		Activity_checkIn screen = open();
		screen.findViewById(R.id.btn_checkIn_CheckIn).performClick();
		settle(background);

		assertEquals("签退成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		QueryResult ended = visits();
		// State 2 marks the visit ended. The check-in latitude is kept, the check-out position is
		// the new fix, IsUpload is 0, and the end time is filled in.
		assertEquals("2", ended.getData()[0][1]);
		assertEquals(31.0, Double.parseDouble(ended.getData()[0][3]), 1e-6);
		assertEquals(31.5, Double.parseDouble(ended.getData()[0][5]), 1e-6);
		assertEquals(121.5, Double.parseDouble(ended.getData()[0][6]), 1e-6);
		assertEquals("0", ended.getData()[0][7]);
		assertTrue(ended.getData()[0][8].length() > 0);
		assertNull(new MobileCheckInDao(Fixture.app()).getCurrentMobileCheckIn());
	}
}
