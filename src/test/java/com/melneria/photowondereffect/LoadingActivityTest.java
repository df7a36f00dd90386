/*
 * Tests the splash with Robolectric: it must start WelcomeActivity and finish four seconds after
 * creation, not earlier, and must start nothing if destroyed before then.
 */
package com.melneria.photowondereffect;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.melneria.photowondereffect.Pictures.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void theSplashOpensTheWelcomeScreenAfterFourSecondsAndCloses() {
		// The clock is read before setup, so both checks count from creation rather than from
		// after the fade-in frames.
		long created = SystemClock.uptimeMillis();
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Showing the splash runs its fade-in frames, which moves the clock on already.
		idle(created + 3900 - SystemClock.uptimeMillis());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// The last 100 ms reach exactly 4000 ms after creation, when the welcome screen must have
		// been started.
		idle(100);
		Intent welcome = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aSplashLeftBeforeTheTimerOpensNothing() {
		ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
		// Pausing, stopping and destroying before the timer, then letting 5000 ms pass, checks
		// that the pending start dies with the screen.
		splash.pause().stop().destroy();
		idle(5000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
