/*
 * Launches the activity named by the package's launch intent, as the launcher would. It prints
 * which splash views are visible at 0, 3 and 6 seconds and what tapping Start opens. It is a run
 * you read by eye rather than a check.
 */
package com.zalsalix.livewallpaperspurplerose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher does and prints what the splash shows:
 * mvn -q test -Dtest=RunApp. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		System.out.println("Launching " + launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// The loop runs for second = 0, 3 and 6. Each later pass sleeps 3.1 s, so the splash's
		// timed steps have passed before the looper is idled.
		for (int second = 0; second <= 6; second += 3) {
			Thread.sleep(second == 0 ? 0 : 3100);
			// Idling the main looper runs the visibility changes that the splash's thread posted.
			// Without it the printed states would not change.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("After " + second + " s: wrapper " + shown(splash, R.id.relativePercent)
					+ ", animation " + shown(splash, R.id.animImg)
					+ ", Start button " + shown(splash, R.id.startBtn));
		}
		splash.findViewById(R.id.startBtn).performClick();
		// getNextStartedActivity returns null when nothing was started, which is printed as
		// "nothing".
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Tapped Start: opened "
				+ (next == null ? "nothing" : next.getComponent().getClassName())
				+ "; splash finishing: " + splash.isFinishing());
	}

	/**
	 * INVISIBLE and GONE both print as hidden.
	 */
	private static String shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
	}
}
