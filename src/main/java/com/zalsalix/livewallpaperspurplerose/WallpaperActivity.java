package com.zalsalix.livewallpaperspurplerose;

import android.app.Activity;

/**
 * The screen that the splash's Start button leads to.
 */
public class WallpaperActivity extends Activity {
}
