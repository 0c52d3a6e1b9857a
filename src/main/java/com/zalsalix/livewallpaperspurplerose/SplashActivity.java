/*
 * Shows a fullscreen splash screen that starts ad initialisation and, on the first launch only,
 * schedules a repeating broadcast alarm to AlarmReceiver. A background thread reveals the layout
 * and a frame animation after about three seconds. After another three seconds it swaps the
 * animation for a start button. Tapping that button shows an entrance interstitial, and when the
 * interstitial ends the code opens WallpaperActivity and closes the splash, while the back key is
 * ignored throughout.
 */
package com.zalsalix.livewallpaperspurplerose;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalsalix.ads.InitialisationAdsListener;
import com.zalsalix.ads.InterstitialAdsListener;
import com.zalsalix.ads.manager.AdsManager;

public class SplashActivity extends Activity {
	private Intent intentMain, alarmIntent, intentSelector;
	/**
	 * startNotificationAlarm reads this, so onCreate assigns it before that call can happen.
	 */
	private PendingIntent pendingIntent;
	private SharedPreferences myPrefs;
	private ImageView animImg;

	Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// NO Action Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The content view is set after the title and fullscreen changes because
		// requestWindowFeature must run before any content is added.
		setContentView(R.layout.splash);

		context = this;

		
		// Both callbacks are empty, so the splash carries on the same way whether initialisation
		// succeeds or fails.
		AdsManager.InitialisationAds(this, 
				this.getResources().getString(R.string.cross_promotion_ads_links_dropbox), 
				  new InitialisationAdsListener() {						
					@Override
					public void onInitialisationError(String error, String message) {
														
					}
					
					@Override
					public void onInitalisationFinish() {
						
					}
				});
		
		alarmIntent = new Intent(SplashActivity.this, AlarmReceiver.class);
		// The request code and the intent identify this PendingIntent, so scheduling it again
		// replaces an earlier alarm rather than adding a second one.
		pendingIntent = PendingIntent.getBroadcast(this, 42,
				alarmIntent, 0);

		// "myAppPrefs" and "first_time_pref" match Utils.MY_PREFERENCES and
		// Utils.MY_PREFERENCES_FIRST_TIME, so renaming one side breaks the first-run check.
		myPrefs = this.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
		SharedPreferences pref = this.getSharedPreferences("myAppPrefs",
				Context.MODE_PRIVATE);

		// A missing key defaults to true, so a fresh install or cleared app data counts as a first
		// run and schedules the alarm again.
		if (pref.getBoolean("first_time_pref", true)) {
			startNotificationAlarm();
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("first_time_pref", false);
			editor.apply();
		}

		final PercentRelativeLayout ll_wrapper = (PercentRelativeLayout) findViewById(R.id.relativePercent);
		animImg = (ImageView) findViewById(R.id.animImg);
		// Both views start hidden and only the background thread below reveals them.
		animImg.setVisibility(View.INVISIBLE);

		final ImageView startBtn = (ImageView) findViewById(R.id.startBtn);
		startBtn.setVisibility(View.INVISIBLE);
		startBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SplashActivity.this.startMainAct();
			}
		});

		// Sleeping here keeps the UI thread free; every view change is posted through the view
		// because views may only be touched on the UI thread. A view that is no longer attached
		// keeps the post queued instead of throwing.
		new Thread() {
			public void run() {
				try {
					// An interrupted sleep is ignored, so the reveal happens early instead of
					// being skipped.
					sleep(3000);
				} catch (Exception e) {
				}

				ll_wrapper.post(new Runnable() {
					@Override
					public void run() {
						ll_wrapper.setVisibility(View.VISIBLE);
					}
				});

				animImg.post(new Runnable() {
					@Override
					public void run() {
						animImg.setVisibility(View.VISIBLE);
						// The animation is started only once the image is visible.
						StartLoadAnim();
					}
				});

				try {
					sleep(3000);
				} catch (Exception e) {
				}

				animImg.post(new Runnable() {

					@Override
					public void run() {
						animImg.setAnimation(null);
						animImg.setVisibility(View.GONE);
					}
				});

				// The button appears about six seconds after onCreate, so the user cannot move on
				// earlier.
				startBtn.post(new Runnable() {

					@Override
					public void run() {
						startBtn.setVisibility(View.VISIBLE);
					}
				});

			}
		}.start();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	public void startMainAct() {
		 // WallpaperActivity is opened only from onAdsEnd, and the other two callbacks do nothing.
		 AdsManager.showAdsEntrance(new InterstitialAdsListener() {

			@Override
			public void onAdsStart() {

			}

			@Override
			public void onAdsError(String error, String message) {

			}

			@Override
			public void onAdsEnd() {


				Intent intentMain = new Intent(SplashActivity.this,
						WallpaperActivity.class);
				startActivity(intentMain);
				// Finishing removes the splash from the back stack, so pressing back in
				// WallpaperActivity does not return here.
				finish();
			}
		}, SplashActivity.this);

	}

	public void StartLoadAnim() {
		// The layout must give animImg an AnimationDrawable, otherwise this cast throws
		// ClassCastException.
		AnimationDrawable loadAnim = (AnimationDrawable) animImg
				.getDrawable();
		loadAnim.start();
	}

	
	/**
	 * The empty body consumes the back key, so the splash cannot be left that way.
	 */
	@Override
	public void onBackPressed() {
	}

	public void startNotificationAlarm() {
		// Daily reminder, first a day after launch; inexact so the system can batch it.
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, pendingIntent);
	}

}
