/*
 * Checks the location track MyApplication runs: the test grants fine location, puts a GPS
 * last-known fix on the shadow LocationManager and runs the main looper to fire the app's timed
 * work. Before any login a tick only stores the fix in appHelper; after Fixture.logIn, ten minutes
 * of looper time must leave exactly one OperaterLocation row with that operator's ID and the new
 * fix. track reads that table back in creation order.
 */
package com.pribelix.qd.ui.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.testing.Fixture;

import unnamed.QueryResult;

/** The operator track that MyApplication starts: each interval's fix is kept and recorded. */
@RunWith(RobolectricTestRunner.class)
public class GpsmanagerTest {

	private static String[][] track(MyApplication app) {
		QueryResult rows = app.dbHelper.getDbcommon()
				.querySql("select OperaterID, Lat, Lng from OperaterLocation order by CreatedOn");
		// No result or zero rows both give an empty array, so length checks also hold on an empty
		// table.
		return rows == null || rows.getRows() == 0 ? new String[0][] : rows.getData();
	}

	@Test
	public void eachIntervalRecordsTheFixOfTheLoggedInOperator() {
		MyApplication app = Fixture.app();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.1291);
		fix.setLongitude(113.264);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		// nobody is logged in at the first tick: the fix is kept, nothing is recorded
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(23.1291, app.appHelper.getLatitude(), 1e-9);
		assertEquals(0, track(app).length);

		Fixture.logIn("张伟", "123456");
		fix.setLatitude(23.1300);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Runs every task due in the next ten minutes; exactly one row is expected, recorded under
		// the now logged-in operator.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));

		String[][] rows = track(app);
		assertEquals(1, rows.length);
		assertEquals("00001", rows[0][0]);
		// Stored as text and parsed back: 23.1300 reads as 23.13.
		assertEquals(23.13, Double.parseDouble(rows[0][1]), 1e-9);
		assertEquals(113.264, Double.parseDouble(rows[0][2]), 1e-9);
	}
}
