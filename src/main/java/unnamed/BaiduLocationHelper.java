/*
 * Wraps a Baidu location client and geofence client for the application. init must run first: it
 * records the current user id, creates the location client, registers this helper's listener and
 * creates the geofence client. destory reverses the registration. Latitude and longitude are not
 * assigned in this class and stay 0.0 until set elsewhere.
 */
package unnamed;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.pribelix.qd.android.conf.MyApplication;

public class BaiduLocationHelper {
	
	public static String TAG = "LocTestDemo";
	public LocationClient locationClient = null;
	public GeofenceClient geofenceClient;
	public MyLocationListener locationListener = new MyLocationListener(this);
	double latitude;
	double longitude;
	
	MyApplication application;
	
	/**
	 * A second call does nothing, because the client is set to null after its listener is
	 * unregistered.
	 */
	public void destory() {
		if(locationClient != null){
			locationClient.unRegisterLocationListener(locationListener) ;
			locationClient = null;
		}
	}
	 String userId = "";
	public void init(MyApplication mainapp) {
		
		application = mainapp;
		
		
		userId = mainapp.globalInfo.getCurrentUserId();
		
		locationClient = new LocationClient(mainapp.getContext());
		locationClient.setAK("BAIDU_API_KEY_PLACEHOLDER");
		
		locationClient.registerLocationListener(locationListener);
		
		geofenceClient= new GeofenceClient(this.application);
	        
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
