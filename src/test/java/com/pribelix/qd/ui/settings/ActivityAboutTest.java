package com.pribelix.qd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.testing.Fixture;

@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {

	@Test
	public void aboutShowsTheVersionNameAndDialsTheServiceLine() {
		ActivityAbout about = Robolectric
				.buildActivity(ActivityAbout.class, new Intent(Fixture.app(), ActivityAbout.class)).setup().get();
		assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.about_version_value)).getText().toString());

		about.findViewById(R.id.about_call).performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		about.findViewById(R.id.about_back).performClick();
		assertTrue(about.isFinishing());
	}
}
