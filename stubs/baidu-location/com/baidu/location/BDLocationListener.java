/*
 * Stand-in for com.baidu.location.BDLocationListener (Baidu's location SDK, which no registry
 * serves): told of each fix the LocationClient gets.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
