/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng's analytics service, which no registry
 * serves and which can't be reached here): events are accepted and dropped.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
	}
}
