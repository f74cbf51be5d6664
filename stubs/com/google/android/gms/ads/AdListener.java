// Stand-in for the Google Mobile Ads listener: the callbacks the app overrides, none of which the
// stand-ins ever call.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

}
