package com.pribelix.qd.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Host fix for the app's ToastHelper and ToastHelper3, which ask a text toast whether its view is
 * shown: a device gives an app that targets SDK 19 text toasts with their text view, Robolectric's
 * SDK-35 toasts have none.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getResources().getString(resId), duration);
	}

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView message = new TextView(context);
		message.setText(text);
		toast.setView(message);
		return toast;
	}
}
