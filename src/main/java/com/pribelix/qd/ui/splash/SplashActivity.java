/*
 * Shows a splash screen for three seconds, then hands navigation to a handler. On the first
 * launch, detected by a missing or true "isFirstIn" preference, it also broadcasts a launcher
 * shortcut request and stores false so later launches skip both. The delayed message code tells
 * the handler whether this was the first launch (1001) or not (1000). The static jump methods let
 * code outside the class reach the private goTo methods.
 */
package com.pribelix.qd.ui.splash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.pribelix.qd.R;
import com.pribelix.qd.ui.login.LoginActivity;

import unnamed.SplashHandler;

/**
 * 类描述：应用程序启动页面，首次启动时创建桌面快捷方式
 */
public class SplashActivity extends Activity {
	boolean isFirstIn = false;
	private Handler handler = new SplashHandler(this);

	public static void jumpToGuide(SplashActivity splashActivity2) {
		splashActivity2.goToGuide();
	}

	public static void jumpToLogin(SplashActivity splashActivity2) {
		splashActivity2.goToLogin();
	}

	private void startSplash() {
		SharedPreferences preferences = getSharedPreferences("first_pref",
				MODE_PRIVATE);
//		如果首次登录那么将值设置为假
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		// isFirstIn is read before the stored flag is cleared, so the message choice below still
		// sees the first launch.
		if (isFirstIn) {
			// 创建快捷方式
			createShortcut();

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isFirstIn", false);
			editor.commit();
		}
		// 3秒后向Handler发送消息，由Handler执行跳转
		handler.sendEmptyMessageDelayed(isFirstIn ? 1001 : 1000, 3000);

	}

	private void createShortcut() {
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
//		ICON_RESOURCE类表示一个应用程序的资源ID不随着用户或区域设置等因素改变的资源
		shortcutIntent
				.putExtra(
						Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						Intent.ShortcutIconResource.fromContext(this,
								R.drawable.icon));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		// Asks the launcher not to add a second shortcut with the same name.
		shortcutIntent.putExtra("duplicate", false);
		Intent shortcutinten = new Intent();
		shortcutinten.setAction(Intent.ACTION_MAIN);
		shortcutinten.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut starts this class by name, so tapping it goes through the splash again.
		shortcutinten.setComponent(new ComponentName(this.getPackageName(),
				this.getClass().getName()));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutinten);
		sendBroadcast(shortcutIntent);
	}

// 	跳转到引导页
	private void goToGuide() {
		Intent i  = new Intent(SplashActivity.this, GuideActivity.class);
		startActivity(i);
		// Finishing removes the splash from the back stack, so Back does not return to it.
		this.finish();
	}
	private void goToLogin() {
		Intent i =new Intent(SplashActivity.this, LoginActivity.class);
		startActivity(i);
		this.finish();
	}

	/** 设置页面内容 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.splash);
		startSplash();
	}
}
