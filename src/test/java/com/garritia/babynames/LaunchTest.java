/*
 * Checks how SplashActivity hands over to MainActivity while Robolectric's main looper runs only
 * when told. The tests cover the timed start at about three seconds, an early start on a touch,
 * and a start put off until resume when the time ran out while the splash was paused. Time moves
 * forward only through idleFor, and each started intent is taken from the activity's shadow. Once
 * that queue is empty, getNextStartedActivity returns null.
 */
package com.garritia.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garritia.babynames.activities.MainActivity;
import com.garritia.babynames.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class LaunchTest extends AppTest {

	/**
	 * The intent the home screen uses to launch the app.
	 */
	private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	@Test
	public void splashOpensMainAfterThreeSecondsAndLeavesTheBackStack() {
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup().get();
		ShadowActivity shadow = shadowOf(splash);

		// Idles until 2900 ms after start, subtracting the time setup already used, so the check
		// falls just before three seconds.
		idleFor(start + 2900 - SystemClock.uptimeMillis());
		assertNull(shadow.getNextStartedActivity());
		// Another 200 ms crosses the three-second mark: 2900 + 200 = 3100.
		idleFor(200);
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aTouchOpensMainAtOnceAndTheTimerNoSecondOne() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup().get();
		ShadowActivity shadow = shadowOf(splash);

		long now = SystemClock.uptimeMillis();
		splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// A down and then an up, as one tap delivers them.
		splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		// 3500 ms passes the timer's deadline, so a timer still pending would queue a second
		// intent.
		idleFor(3500);

		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// Null shows the timer did not start MainActivity a second time after the touch had done
		// so.
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void whenTheTimeRanOutInTheBackgroundMainOpensOnResume() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup();
		controller.pause();
		// Runs past the deadline while paused; no activity may start until the splash resumes.
		idleFor(3100);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		controller.resume();
		assertEquals(MainActivity.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
