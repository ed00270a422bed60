/*
 * Records the logged-in operator's position on a repeating timer. start() posts this Runnable to a
 * main-thread Handler, and each run() asks the location helper for a new fix. If the helper's
 * listener reports isLocal() and the operator id is not blank, run() stores a row with a fresh id
 * and the helper's current coordinates, then posts itself again after time_ms. init must come
 * before start, because run reads the application.
 */
package com.pribelix.qd.ui.gps;

import android.os.Handler;
import android.os.Looper;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.GuidZG;
import com.pribelix.qd.datainfo.entity.OperaterLocationEntity;

import unnamed.BaiduLocationHelper;
import unnamed.OperaterLocationDao;
import unnamed.StringUtil;

/**
 * The operator's track: at each interval asks the location helper for a fix and records the
 * current position of the logged-in operator.
 */
public class Gpsmanager implements Runnable {
	/**
	 * 600000 ms is ten minutes, the interval used until setTime_ms changes it.
	 */
	private static final int DEFAULT_TIME_MS = 600000;

	private MyApplication application;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int time_ms = DEFAULT_TIME_MS;
	private boolean running;

	public void init(MyApplication application) {
		this.application = application;
	}

	public void setTime_ms(int time_ms) {
		this.time_ms = time_ms;
	}

	/** Takes a fix now and then at each interval. */
	public void start() {
		// Clearing pending posts first keeps a second start from running two chains of runs.
		stop();
		running = true;
		handler.post(this);
	}

	public void stop() {
		// A run that is still queued returns at once and does not post itself again.
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		BaiduLocationHelper helper = application.appHelper;
		if (helper.locationClient != null) {
			helper.locationClient.requestLocation();
		}
		String operater = StringUtil.toTrim(application.userInfo.getEtypeId());
		if (helper.locationListener.isLocal() && operater.length() > 0) {
			OperaterLocationEntity fix = new OperaterLocationEntity();
			fix.setCoordinateUid(new GuidZG().toString());
			fix.setOperaterID(operater);
			fix.setLng(helper.getLongitude());
			fix.setLat(helper.getLatitude());
			new OperaterLocationDao(application).insertOperaterLocation(fix);
		}
		// Reposted whether or not a row was stored, so a new time_ms takes effect from the next
		// interval.
		handler.postDelayed(this, time_ms);
	}
}
