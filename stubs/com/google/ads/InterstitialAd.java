/*
 * Stand-in for the old AdMob SDK, which no registry serves: a full-screen ad that is received
 * after loadAd returns, as from the network, and only marked shown; nothing is fetched.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private AdListener listener;
	private boolean shown;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// Always reports success in this stub; the SDK fetches and can call onFailedToReceiveAd.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null)
				listener.onReceiveAd(this);
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		shown = true;
	}

	public boolean isShown() {
		return shown;
	}
}
