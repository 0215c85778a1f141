// A stand-in for the ad service's interstitial (no ad server runs here): an ad "arrives" on a
// later turn of the main loop, as a real load is asynchronous, and showing it shows nothing and
// reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {
	private Handler handler;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				loaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
