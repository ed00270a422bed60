/*
 * Shows the preference screen defined in the preferences XML resource and registers itself as a
 * listener on the shared preferences behind it; the change callback does nothing, so edits are
 * only stored.
 */
package com.pribelix.qd.util.barcode.msc.capture;

import com.pribelix.qd.R;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public final class PreferencesActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		PreferenceScreen preferenceScreen = getPreferenceScreen();
		SharedPreferences sharedPreferences = preferenceScreen
				.getSharedPreferences();
		sharedPreferences
				.registerOnSharedPreferenceChangeListener(PreferencesActivity.this);
	}

	/**
	 * Left empty, so no key gets a reaction when it changes.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

}
