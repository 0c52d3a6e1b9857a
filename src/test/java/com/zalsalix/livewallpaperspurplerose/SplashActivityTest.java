/*
 * Runs SplashActivity in real time. The animation wrapper must appear no sooner than 3 s after
 * launch with its frame animation running, and the Start button no sooner than 6 s, with the
 * animation gone. Back is ignored, and Start opens WallpaperActivity and finishes the splash. A
 * second test destroys the splash during the wait and checks that its thread throws nothing
 * uncaught.
 */
package com.zalsalix.livewallpaperspurplerose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Lets real time pass, running what the splash's thread posts, until the view shows. */
	static void idleUntilVisible(View view) throws InterruptedException {
		// At most 200 passes of 50 ms, about 10 s, so a view that never shows ends the wait and
		// the following asserts fail instead of hanging.
		for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void showsAnimationThenStartWhichOpensWallpaper() throws Exception {
		long launch = System.currentTimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View wrapper = splash.findViewById(R.id.relativePercent);
		ImageView animImg = (ImageView) splash.findViewById(R.id.animImg);
		View startBtn = splash.findViewById(R.id.startBtn);
		assertEquals(View.INVISIBLE, startBtn.getVisibility());

		idleUntilVisible(animImg);
		// Wall-clock time is checked because the delay runs on the splash's own thread, which
		// idling the looper does not speed up.
		assertTrue(System.currentTimeMillis() - launch >= 3000);
		assertEquals(View.VISIBLE, wrapper.getVisibility());
		assertTrue(((AnimationDrawable) animImg.getDrawable()).isRunning());
		assertEquals(View.INVISIBLE, startBtn.getVisibility());

		idleUntilVisible(startBtn);
		assertTrue(System.currentTimeMillis() - launch >= 6000);
		assertEquals(View.GONE, animImg.getVisibility());

		splash.onBackPressed();
		assertFalse(splash.isFinishing());

		startBtn.performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingDuringTheDelayDoesNotCrashItsThread() throws Exception {
		final Throwable[] uncaught = new Throwable[1];
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// A default handler sees exceptions from any thread, including the splash's, which would
		// not otherwise fail the test.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
		try {
			Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
			// 6.5 s outlasts the 6 s sequence, so every step of the thread runs after the activity
			// is destroyed.
			Thread.sleep(6500);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertNull(uncaught[0]);
	}
}
