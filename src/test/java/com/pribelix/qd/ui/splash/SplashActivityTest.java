/*
 * Drives the launcher activity through Robolectric's paused main looper. launch resolves the
 * package's launch intent and checks that it names SplashActivity. afterTheSplash advances the
 * clock to show that the next screen starts after 2.9 and by 3.1 seconds, and that the splash
 * finishes then. The first launch also broadcasts a home-screen shortcut and leads to the
 * four-page guide. A second launch leads straight to login with no broadcast.
 */
package com.pribelix.qd.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.pribelix.qd.R;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.login.LoginActivity;

/** The launcher: the splash, the guide on the first launch, then login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** The manifest's launcher activity, started as the home screen starts it. */
	static SplashActivity launch() {
		Intent launcher = Fixture.app().getPackageManager().getLaunchIntentForPackage(Fixture.app().getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	static Intent afterTheSplash(SplashActivity splash) {
		// Nothing may start within 2900 ms, and the next 200 ms must both start the next screen
		// and finish the splash, which pins the delay between 2.9 and 3.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void theFirstLaunchShowsTheGuideWhoseLastPageLeadsToLogin() {
		SplashActivity splash = launch();
		Intent shortcut = shadowOf(Fixture.app()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("移动销售", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

		Intent next = afterTheSplash(splash);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.llIndicators);
		assertEquals(4, pager.getAdapter().getCount());
		// The dot of the page on show is disabled and the others enabled, so on page 0 dot 0
		// starts disabled.
		assertFalse(dots.getChildAt(0).isEnabled());

		for (int page = 1; page <= 3; page++) {
			pager.setCurrentItem(page);
			// idle runs the page-change callbacks that move the disabled dot before the next page
			// is set.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dots.getChildAt(3).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		guide.findViewById(R.id.guide_start).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterLaunchesGoStraightToLogin() {
		// The first launch is run to its end so the guide counts as seen; its broadcasts are
		// cleared so the emptiness check sees only the second launch.
		afterTheSplash(launch());
		shadowOf(Fixture.app()).clearBroadcastIntents();

		Intent next = afterTheSplash(launch());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(shadowOf(Fixture.app()).getBroadcastIntents().isEmpty());
	}
}
