// Stand-in for the maker's ad SDK, which is not rebuilt here: only what SplashActivity calls.
package com.zalsalix.ads;

public interface InterstitialAdsListener {
	void onAdsStart();

	void onAdsError(String error, String message);

	void onAdsEnd();
}
