// Stand-in for the maker's ad SDK, which is not rebuilt here: it loads and shows no ads.
package com.zalsalix.ads.manager;

import android.app.Activity;

import com.zalsalix.ads.InitialisationAdsListener;
import com.zalsalix.ads.InterstitialAdsListener;

public class AdsManager {

	public static void InitialisationAds(Activity activity, String linksUrl,
			InitialisationAdsListener listener) {
		listener.onInitalisationFinish();
	}

	/** Shows no ad: the ad starts and ends at once, so the caller goes on. */
	public static void showAdsEntrance(InterstitialAdsListener listener, Activity activity) {
		listener.onAdsStart();
		listener.onAdsEnd();
	}
}
