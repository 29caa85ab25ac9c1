/*
 * Stand-in for the ad service's full-screen ad (not the real ad SDK): loadAd loads nothing, so
 * isLoaded stays false; show, if called anyway, shows nothing and reports the ad closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false here; the real one turns true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	/**
	 * The real one shows the ad and reports closed only when the user closes it.
	 */
	public void show() {
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
