/*
 * Stand-in for com.baidu.location.GeofenceClient (Baidu's location SDK, which no registry serves):
 * the app only creates it; no geofence is ever set.
 */
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

	public GeofenceClient(Context context) {
	}
}
