/*
 * Stand-in for com.umeng.update.UmengUpdateAgent (Umeng's app update service, which no registry
 * serves and which can't be reached here): it never finds an update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
