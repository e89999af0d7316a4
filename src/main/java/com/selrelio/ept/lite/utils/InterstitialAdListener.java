/*
 * Shows the interstitial it was created with as soon as that ad finishes loading;
 * AppHelper.showInterstitialAd attaches it after starting the load.
 */
package com.selrelio.ept.lite.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class InterstitialAdListener extends AdListener {
	
	private final InterstitialAd interstitialAd;
	
	InterstitialAdListener(InterstitialAd interstitialAd) {
		this.interstitialAd = interstitialAd;
	}
	
	@Override
	public final void onAdLoaded() {
		interstitialAd.show();
	}
}
