/*
 * Turns the reminder alarm into a notification titled with the app name that opens SplashActivity
 * when tapped. On Android O and later it first registers the notification channel, because a
 * builder there needs a channel id. Older versions use the builder without a channel.
 */
package com.zalsalix.livewallpaperspurplerose;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the reminder alarm that SplashActivity schedules and posts a notification that opens
 * the splash.
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "reminder";
	/**
	 * A fixed id means each alarm replaces any reminder still showing instead of adding a second
	 * one.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}

		PendingIntent open = PendingIntent.getActivity(context, 0,
				new Intent(context, SplashActivity.class), 0);
		// With auto-cancel set, tapping the notification both starts the splash and removes the
		// notification.
		builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(title)
				.setContentIntent(open)
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
