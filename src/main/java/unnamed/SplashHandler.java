/*
 * Routes splash-screen messages to the activity. Code 1000 calls jumpToLogin, code 1001 calls
 * jumpToGuide, and other codes are ignored before the base Handler runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pribelix.qd.ui.splash.SplashActivity;

public final class SplashHandler extends Handler {
	final SplashActivity activity;

	public SplashHandler(SplashActivity a) {
		super();
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			SplashActivity.jumpToLogin(activity);
			break;
		case 1001:
			SplashActivity.jumpToGuide(activity);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
