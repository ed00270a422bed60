/*
 * Stand-in for com.baidu.location.BDLocation (Baidu's location SDK, which no registry serves): one
 * position fix, as the app's location helper reads it.
 */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
