// Stand-in for the ad service's full-screen ad (the real one is not served): no ad ever loads, so
// isLoaded() is always false and show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false here; the real one turns true after an ad loads.
		return false;
	}

	public void show() {
	}
}
