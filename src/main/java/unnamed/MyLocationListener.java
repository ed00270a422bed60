package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Keeps the helper's current position up to date with each fix.
 */
public class MyLocationListener implements BDLocationListener {
	final BaiduLocationHelper helper;
	private volatile boolean local;

	public MyLocationListener(BaiduLocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		helper.latitude = location.getLatitude();
		helper.longitude = location.getLongitude();
		local = true;
	}

	/** True once a fix has come in. */
	public boolean isLocal() {
		return local;
	}
}
