package com.pribelix.qd.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import android.app.Activity;
import android.os.Bundle;

/**
 * Managed dialogs shown with arguments and removed as the platform does it: created by
 * onCreateDialog(id, args), prepared with the args of each show, and built anew after removeDialog
 * (Robolectric's own ShadowActivity only calls onCreateDialog(id), prepares once and removes from
 * its own list).
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(ActivityReflector.class, realActivity).showDialog(id, args);
	}

	@Implementation
	protected void removeDialog(int id) {
		reflector(ActivityReflector.class, realActivity).removeDialog(id);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void removeDialog(int id);
	}
}
