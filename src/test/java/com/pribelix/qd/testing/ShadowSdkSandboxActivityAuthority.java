package com.pribelix.qd.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

/**
 * Host fix for the tab screen's ActivityGroup: on SDK 35 LocalActivityManager starts its children
 * through ActivityThread.startActivityNow, which asks whether the intent is an SDK-sandbox one
 * through a package manager call that Robolectric doesn't serve. None of the app's intents is.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
