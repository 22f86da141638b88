// Stand-in for the ad SDK's interstitial (stubs/): no ad server is reached; it always answers as
// loaded, and show() only logs that an ad was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	public static final String TAG = "InterstitialAd";

	public InterstitialAd(final Context pContext) {
	}

	public boolean isLoaded() {
		return true;
	}

	public void show() {
		Log.i(TAG, "interstitial shown");
	}
}
