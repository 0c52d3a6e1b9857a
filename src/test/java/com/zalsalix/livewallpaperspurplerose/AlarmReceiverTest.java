/*
 * Follows the reminder from start to end: the first SplashActivity launch must schedule one daily
 * RTC_WAKEUP alarm aimed at AlarmReceiver and clear the first-time preference. A second launch
 * must schedule nothing. Handing the alarm's intent to AlarmReceiver must then post an
 * auto-cancelling notification, titled with the app name, whose content intent starts
 * SplashActivity.
 */
package com.zalsalix.livewallpaperspurplerose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	@Test
	public void firstLaunchSchedulesReminderWhoseNotificationOpensSplash() {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager shadowAlarms = shadowOf(alarms);

		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(1, shadowAlarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.getScheduledAlarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Intent alarmIntent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), alarmIntent.getComponent().getClassName());
		// The preference is read with a default of true, so false proves the first launch wrote
		// it.
		assertFalse(app.getSharedPreferences(Utils.MY_PREFERENCES, Context.MODE_PRIVATE)
				.getBoolean(Utils.MY_PREFERENCES_FIRST_TIME, true));

		// Cancelling empties the shadow's alarm list, so the empty check after the second launch
		// shows that launch scheduled nothing new.
		alarms.cancel(alarm.operation);
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertTrue(shadowAlarms.getScheduledAlarms().isEmpty());

		// Calling onReceive directly with the alarm's saved intent takes the place of waiting for
		// AlarmManager to fire it.
		new AlarmReceiver().onReceive(app, alarmIntent);
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// get(0) relies on this being the only notification posted in the test.
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name),
				notification.extras.getString(Notification.EXTRA_TITLE));
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		PendingIntent open = notification.contentIntent;
		assertTrue(shadowOf(open).isActivityIntent());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(open).getSavedIntent().getComponent().getClassName());
	}
}
