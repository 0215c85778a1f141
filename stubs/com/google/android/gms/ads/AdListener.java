// A stand-in for the ad service's listener (no ad service runs here): only what the app calls.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdClosed() {
	}
}
