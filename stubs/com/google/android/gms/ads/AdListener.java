/*
 * Stand-in for the ad service's listener (not the real ad SDK): empty callbacks for the app to
 * override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
