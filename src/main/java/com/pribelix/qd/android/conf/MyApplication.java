/*
 * Application subclass that creates the shared helpers, measures the screen and loads
 * configuration at startup. Fields are built when the object is constructed, with an unloaded
 * ConfigApi; onCreate caches the context, records the display size and calls init. init replaces
 * the placeholder config from R.raw.config, runs the config loader, may rebuild the database
 * provider, and then starts location and GPS services.
 */
package com.pribelix.qd.android.conf;

import android.app.Application;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.pribelix.qd.R;
import com.pribelix.qd.config.StaticGlobalInfo;
import com.pribelix.qd.config.StaticUserInfo;
import com.pribelix.qd.ui.gps.Gpsmanager;

import unnamed.BaiduLocationHelper;
import unnamed.ConfigLoader;
import unnamed.DatabaseProvider;
import unnamed.Logger;

public class MyApplication extends Application {
	public static String logTag = "MyApplication";

	private int screenWidth = 0;
	private int screenHeight = 0;

	private Context appContext = null;

	public DatabaseProvider dbHelper = new DatabaseProvider(this);

	public StaticGlobalInfo globalInfo = new StaticGlobalInfo(this);

	public StaticUserInfo userInfo = new StaticUserInfo(this);

	public ConfigApi configApi = new ConfigApi(this);

	public BaiduLocationHelper appHelper = new BaiduLocationHelper();

	public Gpsmanager gpsManager = new Gpsmanager();

	@Override
	public void onCreate() {
		super.onCreate();
		// Cached here because init and the screen getters read appContext directly instead of
		// calling getContext.
		appContext = getApplicationContext();
		// android获取屏幕尺寸
		WindowManager wm = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		setmScreenWidth(display.getWidth());
		setmScreenHeight(display.getHeight());

		init();
	}

	public Context getContext() {
		if (appContext == null) {
			appContext = getApplicationContext();
		}
		return appContext;
	}

	/**
	 * These getters rebuild a helper only if its field was set to null; otherwise the existing
	 * object is returned.
	 */
	public ConfigApi getStaticConfigApi() {
		if (configApi == null) {
			configApi = new ConfigApi(this);
		}
		return configApi;
	}

	public StaticGlobalInfo getStaticGlobalInfo() {
		if (globalInfo == null) {
			globalInfo = new StaticGlobalInfo(this);
		}

		return globalInfo;
	}

	public StaticUserInfo getStaticUserInfo() {
		if (userInfo == null) {
			userInfo = new StaticUserInfo(this);
		}

		return userInfo;
	}

	/**
	 * Queries the display on every call and refreshes both stored sizes, so a changed orientation
	 * is picked up; needs appContext from onCreate.
	 */
	public int getmScreenHeight() {

		WindowManager wm = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		setmScreenWidth(display.getWidth());
		setmScreenHeight(display.getHeight());

		return screenHeight;
	}

	public int getmScreenWidth() {
		WindowManager wm = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		setmScreenWidth(display.getWidth());
		setmScreenHeight(display.getHeight());

		return screenWidth;

	}

	public void init() {
		this.userInfo = getStaticUserInfo();
		this.globalInfo = getStaticGlobalInfo();

		Logger.info("------------Loading ComsoftContext-------------------");
		// configApi starts as a placeholder with created false, so the first init loads; once a
		// loaded ConfigApi is held, this block is skipped.
		if (!this.configApi.isCreat()) {
			Logger.info("------------Loading Config files-------------------");
			this.configApi = new ConfigApi(this, this.appContext,
					R.raw.config);
			// ConfigLoader runs only after configApi has been replaced, so it receives this
			// application already holding the loaded config.
			ConfigLoader configLoader = new ConfigLoader(this);
			if (configLoader.fileIsExist(0)) {
				configLoader.init(0);
			}
			// The database provider is rebuilt only when the app is not online-only; otherwise the
			// one made at field construction stays.
			if (!this.globalInfo.isOnlineOnly()) {
				this.dbHelper = new DatabaseProvider(this);
			}
		}

		// Location and GPS start on every init call, whether or not the config block ran.
		appHelper.init(this);

		gpsManager.init(this);
		gpsManager.start();
	}

	public void setmScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setmScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
}
