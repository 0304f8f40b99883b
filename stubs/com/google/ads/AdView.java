/*
 * Stand-in for the old AdMob SDK, which no registry serves: a banner that keeps its space in the
 * layout and takes its request; nothing is fetched or drawn.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only keeps the request here; the SDK's banner fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
